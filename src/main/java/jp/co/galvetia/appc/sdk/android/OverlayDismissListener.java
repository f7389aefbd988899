/*
 * Handles the overlay's close button. The template's hook runs first, then the controller removes
 * the overlay and clears its showing flag.
 */
package jp.co.galvetia.appc.sdk.android;

import android.view.View;

class OverlayDismissListener implements View.OnClickListener {

	final OverlayController overlay;

	private final OverlayTemplate template;

	OverlayDismissListener(OverlayController overlay,
		OverlayTemplate template
	) {
		this.overlay = overlay;
		this.template = template;
	}

	@Override
	public void onClick(View view) {
		template.onCloseClicked(view);
		this.overlay.dismiss();
	}

}
