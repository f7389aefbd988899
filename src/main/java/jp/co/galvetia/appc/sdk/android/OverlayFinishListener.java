/*
 * Handles the finish button. After the template's hook it marks the overlay as not showing and
 * finishes the host activity, without calling dismiss to remove the overlay view.
 */
package jp.co.galvetia.appc.sdk.android;

import android.view.View;

class OverlayFinishListener implements View.OnClickListener {

	final OverlayController overlay;

	private final OverlayTemplate template;

	OverlayFinishListener(OverlayController overlay,
		OverlayTemplate template
	) {
		this.overlay = overlay;
		this.template = template;
	}

	@Override
	public void onClick(View view) {
		this.template.onFinishClicked(view);
		this.overlay.showing = false;
		this.overlay.activity.finish();
	}

}
