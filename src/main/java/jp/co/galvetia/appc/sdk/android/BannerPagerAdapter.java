/*
 * Feeds banner pages to a ViewPager. Each page is built fresh by a BannerPageBuilder from the
 * shared ad list, added to the pager, and returned as its own page key.
 */
package jp.co.galvetia.appc.sdk.android;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

class BannerPagerAdapter extends PagerAdapter {

	final BannerView banner;

	private List adList;
	private ArrayList banners;
	private Context context;
	private ViewPager pager;

	public BannerPagerAdapter(BannerView banner, Context context, ViewPager pager,
			ArrayList banners, List adList) {
		this.banner = banner;

		this.context = context;
		this.pager = pager;
		this.banners = banners;
		this.adList = adList;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager treat every page as stale whenever the data changes, so it
		// rebuilds them all.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(View container, int index) {
		BannerPageBuilder view = new BannerPageBuilder(
			this.banner,
			this.context,
			this.pager,
			this.banners,
			this.adList
		);
		// The built view is both added and returned, so isViewFromObject can match it by identity
		// and destroyItem can remove it directly.
		View v = view.build(index);
		((ViewPager) container).addView(v, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.WRAP_CONTENT);
		return v;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		// This is the count BannerLoadTask writes after loading, which equals the size of the
		// fetched ad list.
		return this.banner.pageCount;
	}

}
