/*
 * Handles a tap on one ad grid button by reading the BannerTag stored on the button and acting on
 * its type string. Manga tags are ignored entirely. Any other tag first starts a one-second
 * highlight on the button. A "campaign" tag opens the tag's iconUrl with ACTION_VIEW. A "cpi" tag
 * builds a parameter map for AdApiClient under the label "cube". A "store" tag opens
 * AppCWebActivity at that URL.
 */
package jp.co.galvetia.appc.sdk.android.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;

import java.util.HashMap;

import jp.co.galvetia.appc.sdk.android.AppCWebActivity;
import jp.co.galvetia.appc.sdk.android.gamer.AdApiClient;

/**
 * Holds the renderer only to reach its activity, which is used for every intent and API call made
 * here.
 */
class AdButtonClickListener implements View.OnClickListener {
	/**
	 * 広告ボタンを生成したレンダラ
	 */
	final AdRenderer renderer;
	
	/**
     * ボタンがハイライトされた時に呼ばれるボタンオブジェクト
     */
	private final ImageButton button;
	
	/**
     * コンストラクタ
     * @param renderer 広告ボタンを生成したレンダラ
     * @param button ボタン
     */
	AdButtonClickListener(AdRenderer renderer, ImageButton button) {
		this.renderer = renderer;
		this.button = button;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View view) {
		// The tag must be a BannerTag set on the button beforehand, or the cast fails.
		BannerTag initAdParam = (BannerTag) button.getTag();
		// Manga tags return before the highlight, so the button never flashes.
		if (initAdParam.manga) {
			return;
		}
		// The flash starts before the type check, so a type matching no branch still flashes but
		// opens nothing.
		ButtonHighlightTimer timer = new ButtonHighlightTimer(button);
		timer.start();
		if (initAdParam.type.equals("campaign")) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(initAdParam.iconUrl));
			renderer.activity.startActivity(intent);
		} else if (initAdParam.type.equals("cpi")) {
			// The three tag fields are copied under fixed keys for AdApiClient.
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("target_package", initAdParam.appsId);
			params.put("ad_apps_id", initAdParam.redirectUrl);
			params.put("redirect_url", initAdParam.iconUrl);
			AdApiClient.getInstance(renderer.activity).handleAdClick(renderer.activity, params, "cube");
		} else if (initAdParam.type.equals("store")) {
			// Store ads stay inside the app, with the URL passed under "first_url".
			Intent intent = new Intent(renderer.activity, AppCWebActivity.class);
			intent.putExtra("first_url", initAdParam.iconUrl);
			intent.putExtra("pr_type", "cube");
			renderer.activity.startActivity(intent);
		}
	}
}
