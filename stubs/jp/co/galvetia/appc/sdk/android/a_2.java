// Stands in for the ad SDK's missing app-facing entry class: the back key's exit overlay and the resume hook.
package jp.co.galvetia.appc.sdk.android;

import android.app.Activity;

import jp.co.galvetia.appc.sdk.android.gamer.AdApiClient;

public final class a_2 {

	private final Activity activity;
	private final OverlayController overlay;

	public a_2(Activity activity) {
		this.activity = activity;
		overlay = new OverlayController(activity);
	}

	/**
	 * Back key: shows the exit overlay, whose finish button finishes the activity. Pressed again
	 * while the overlay is up, it takes the overlay away. The code is not used.
	 */
	public void b(int code) {
		if (overlay.showing) {
			overlay.hide();
		} else {
			overlay.show("select", "finish");
		}
	}

	/**
	 * Resume: refreshes the player's config.
	 */
	public void c() {
		AdApiClient.getInstance(activity).updatePlayer(activity);
	}
}
