/*
 * Decodes a scaled preview of the shared image on a background thread and puts it into the share
 * dialog's image view.
 */
package jp.co.zallanor.photodec.share;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.soldarix.lib.image.ImageSize;
import com.soldarix.lib.image.ImageUtil;
import com.soldarix.lib.log.Log2;

import jp.co.zallanor.photodec.util.ScreenUtils;

class PreviewBitmapTask extends AsyncTask<Void, Integer, Bitmap>{

    PreviewBitmapTask(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        Log2.info("ShareDialog", "doInBackground");
        // The measured layout size is only logged; the decode size depends on the screen class
        // alone.
        int y = dialog.mainContentLayout.getHeight();
        Log2.info("ShareDialog", (new StringBuilder())
                .append("with x height :").append(dialog.mainContentLayout.getWidth())
                .append("x").append(y).toString());
        // Large screens request 200x350 and all others 300x400, together with the image's own size
        // read from imagePath.
        if (ScreenUtils.isLargeScreen(dialog.context)) {
            return ImageUtil.decodeScaled(ImageUtil.getImageSize(dialog.imagePath), new ImageSize(200, 350));
        } else {
            return ImageUtil.decodeScaled(ImageUtil.getImageSize(dialog.imagePath), new ImageSize(300, 400));
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // On null the image view keeps whatever it showed before.
        if (bitmap != null) {
            dialog.imageView.setImageBitmap(bitmap);
        } else {
            Log2.error("ShareDialog", "bitmap is null");
        }
    }

    final ShareDialog dialog;
}
