/*
 * Handles the overlay's web button. After the template's hook it opens the agreement screen when
 * the style is manga, and otherwise opens the web screen with the PR list extras.
 */
package jp.co.galvetia.appc.sdk.android;

import android.content.Intent;
import android.view.View;

class OverlayWebListener implements View.OnClickListener {

	final OverlayController overlay;

	private final OverlayTemplate template;

	OverlayWebListener(OverlayController overlay,
		OverlayTemplate template
	) {
		this.overlay = overlay;
		this.template = template;
	}

	@Override
	public void onClick(View view) {
		this.template.onWebClicked(view);
		// This reads the style as resolved in buildOverlay, so "select" has already been replaced
		// by the stored preference here.
		if (this.overlay.style.equals("manga")) {
			Intent intent = new Intent(this.overlay.activity,
					AppCAgreementActivity.class);
			intent.putExtra("redirect_class", "");
			this.overlay.activity.startActivity(intent);
		} else {
			Intent intent = new Intent(this.overlay.activity,
					AppCWebActivity.class);
			intent.putExtra("type", "pr_list");
			intent.putExtra("pr_type", "back_btn_web");
			this.overlay.activity.startActivity(intent);
		}
	}

}
