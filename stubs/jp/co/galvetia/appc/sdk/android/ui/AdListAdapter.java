// Stands in for the ad SDK's missing ad list adapter: a click on a row goes to the API client.
package jp.co.galvetia.appc.sdk.android.ui;

import android.content.Context;

import java.util.HashMap;

import jp.co.galvetia.appc.sdk.android.OverlayTemplate;
import jp.co.galvetia.appc.sdk.android.gamer.AdApiClient;

class AdListAdapter {

	final OverlayTemplate template;
	private final Context context;

	AdListAdapter(Context context, OverlayTemplate template) {
		this.context = context;
		this.template = template;
	}

	void onItemClicked(AdInfo item) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("target_package", item.targetPackage);
		params.put("ad_apps_id", item.adAppsId);
		params.put("redirect_url", item.redirectUrl);
		AdApiClient.getInstance(context).handleAdClick(context, params, item.type);
	}
}
