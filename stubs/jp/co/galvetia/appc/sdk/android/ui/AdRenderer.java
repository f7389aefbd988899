// Stands in for the ad SDK's missing filler of the cube overlay's grid: it asks the API client for the grid's
// ads and puts each on a button (the stand-in client has none, so the grid stays empty).
package jp.co.galvetia.appc.sdk.android.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.ImageButton;

import java.util.ArrayList;
import java.util.HashMap;

import jp.co.galvetia.appc.sdk.android.gamer.AdApiClient;
import jp.co.galvetia.appc.sdk.android.model.AdRecord;

class AdRenderer extends AsyncTask {

	private final AdDialogView view;
	final Activity activity;
	private final ArrayList<ImageButton> buttons;
	final int size;

	AdRenderer(AdDialogView view, Activity activity, ArrayList<ImageButton> buttons, int size) {
		this.view = view;
		this.activity = activity;
		this.buttons = buttons;
		this.size = size;
	}

	@Override
	protected Object doInBackground(Object... params) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("m", "bb");
		map.put("linktag", "cube");
		return AdApiClient.getInstance(activity).requestAds(activity, map).getItems();
	}

	@Override
	protected void onPostExecute(Object result) {
		ArrayList<AdRecord> ads = (ArrayList<AdRecord>) result;
		for (int i = 0; i < ads.size() && i < buttons.size(); i++) {
			BannerTag tag = new BannerTag(view);
			tag.type = "cpi";
			tag.appsId = ads.get(i).getValue("ad_apps_id");
			tag.redirectUrl = ads.get(i).getRawValue("redirect_url");
			tag.iconUrl = ads.get(i).getValue("icon_url");
			tag.cid = ads.get(i).getValue("cid");
			ImageButton button = buttons.get(i);
			button.setTag(tag);
			button.setOnClickListener(new AdButtonClickListener(this, button));
			new Thread(new IconLoader(this, button, activity, new Handler())).start();
		}
	}
}
