/*
 * Runs on the handler's thread to append one ad image to the owning task's container at full
 * width. The view's tag gives its height in pixels, and the margins are one unitPx on the left,
 * right and bottom.
 */
package jp.co.galvetia.appc.sdk.android.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;

class BottomImageAdder implements Runnable {

	final ImageLoadTask image;
	
	private final ImageView view;

	BottomImageAdder(ImageLoadTask image, ImageView view) {
		this.image = image;
		this.view = view;
	}

	@Override
	public void run() {
		// The tag must hold an integer string. A null tag throws NullPointerException here, and
		// text that is not a number throws NumberFormatException.
		int h = Integer.parseInt(view.getTag().toString());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, h);
		lp.setMargins(this.image.owner.banner.unitPx,
				0, this.image.owner.banner.unitPx,
				this.image.owner.banner.unitPx);
		this.image.owner.container.addView(this.view, lp);
	}
}
