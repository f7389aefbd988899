/*
 * Background job that downloads an ad's images and hands each view to the UI thread through the
 * Handler. It posts each numbered frame as a TopImageAdder. It then posts one final image as a
 * BottomImageAdder and has the owning AdLoadTask bind clicks to that image. Posts to one Handler
 * run in the order they are made, so the frames are added before the final image.
 */
package jp.co.galvetia.appc.sdk.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;
import jp.co.galvetia.appc.sdk.android.gamer.ImageUtils;

class ImageLoadTask implements Runnable {

	final AdLoadTask owner;

	private final AdItem info;

	private final Context context;

	private final Handler handler;

	ImageLoadTask(AdLoadTask owner, AdItem info, Context context, Handler handler) {
		this.owner = owner;
		this.info = info;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		// Any exception, such as a failed download, ends the task silently. Frames that were
		// already posted still get added.
		try {
			String url = info.mangaImageUrl;
			String id = info.iconUrl;
			String adid = info.cid;
			int count = info.frames;
			// Image numbers start at 1. With frames 2 and cid "a", it loads mangaImageUrl +
			// a_1.jpg and a_2.jpg; a count of zero loads none.
			for (int i = 1; i <= count; i++) {
				Bitmap bitmap = ImageUtils.loadBitmap(url + adid
						+ "_" + i + ".jpg", false, context);
				ImageView image = this.owner.createImageView(bitmap);
				this.handler.post(new TopImageAdder(this, image));
			}

			Bitmap bitmap = null;
			ImageView image = null;

			// Campaign items build the final image name from iconUrl plus "_i.jpg". Other types
			// use mangaImageUrl plus "i.jpg", with no cid and no underscore.
			if (info.type.equals("campaign")) {
				bitmap = ImageUtils.loadBitmap(
						id + "_i.jpg", false, context);
			} else {
				bitmap = ImageUtils.loadBitmap(url + "i.jpg",
						false, context);
			}
			image = this.owner.createImageView(bitmap);
			this.handler.post(new BottomImageAdder(this, image));
			// bindClick runs on this worker thread, so the posted BottomImageAdder may add the
			// view before its click is bound.
			this.owner.bindClick(image, info);
		} catch (Exception e) {
		}
	}
}
