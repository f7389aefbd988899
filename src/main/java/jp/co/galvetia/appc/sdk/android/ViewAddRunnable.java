/*
 * Runs on the main looper to add the built banner layout to the BannerView at wrap-content size,
 * then makes the hidden banner visible.
 */
package jp.co.galvetia.appc.sdk.android;

import android.view.View;
import android.widget.LinearLayout;

class ViewAddRunnable implements Runnable {

	final ViewSetupRunnable parent;
	private final View view;

	ViewAddRunnable(ViewSetupRunnable parent, View view) {
		this.parent = parent;
		this.view = view;
	}

	@Override
	public void run() {
		parent.banner.addView(
			view,
			new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
			)
		);
		// Visibility changes only after the child is added, so the banner never shows without its
		// layout.
		parent.banner.setVisibility(View.VISIBLE);
	}

}
