/*
 * Runs on the handler's thread to append one frame image to the owning task's container at full
 * width, using the view's tag as its height in pixels.
 */
package jp.co.galvetia.appc.sdk.android.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;

class TopImageAdder implements Runnable {

	final ImageLoadTask image;

	private final ImageView view;

	TopImageAdder(ImageLoadTask image, ImageView view) {
		this.image = image;
		this.view = view;
	}

	@Override
	public void run() {
		int h = Integer.parseInt(this.view.getTag().toString());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, h);
		// With unitPx 10, the margins are 10 on each side, 5 on top and 0 below. Stacked frames
		// are therefore separated only by the half-unit top margin.
		lp.setMargins(this.image.owner.banner.unitPx,
				this.image.owner.banner.unitPx / 2,
				this.image.owner.banner.unitPx, 0);
		this.image.owner.container.addView(this.view, lp);
	}
}
