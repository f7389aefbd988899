/*
 * Loads the banner ad list in the background, then binds it to the pager on the main thread.
 * doInBackground asks the ad client for banner-tagged items and writes their count to the
 * BannerView, which the adapter and auto-scroller read as the page count. onPostExecute installs
 * the adapter and starts auto-scrolling after ten seconds.
 */
package jp.co.galvetia.appc.sdk.android;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.galvetia.appc.sdk.android.gamer.AdApiClient;

class BannerLoadTask extends AsyncTask {

	final BannerView banner;

	private List adList;
	private ArrayList banners;
	private Context context;
	ViewPager pager;
	/**
	 * Scroll direction shared with AutoScrollRunnable, where false means forward and the runnable
	 * flips it at either end.
	 */
	boolean reverse;

	public BannerLoadTask(BannerView banner, Context context,
			ViewPager pager, ArrayList banners) {
		this.banner = banner;

		this.context = context;
		this.pager = pager;
		this.banners = banners;
		this.adList = null;
		this.reverse = false;
	}

	protected Void loadBanners(Void... params) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("m", "vp");
		map.put("linktag", "banner");
		this.adList = AdApiClient.getInstance(this.context).requestAds(this.context, map)
				.getItems();
		// This must be set before the adapter is attached, because the adapter's getCount reads
		// it.
		this.banner.pageCount = this.adList.size();
		return null;
	}

	protected void showBanners(Void result) {
		BannerPagerAdapter adapter = new BannerPagerAdapter(this.banner,
				this.context, this.pager, this.banners, this.adList);
		this.pager.setAdapter(adapter);
		// The handler is created in onPostExecute, so it binds to the main looper and
		// auto-scrolling runs there.
		Handler handler = new Handler();
		handler.postDelayed(new AutoScrollRunnable(this, handler),
				10000L);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadBanners((Void[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showBanners((Void)result);
	}

}
