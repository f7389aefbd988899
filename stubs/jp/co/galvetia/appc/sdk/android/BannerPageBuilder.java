// Stands in for the ad SDK's missing banner page builder: each page is a plain image view.
package jp.co.galvetia.appc.sdk.android;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

class BannerPageBuilder {

	private final Context context;

	BannerPageBuilder(BannerView banner, Context context, ViewPager pager, ArrayList banners, List adList) {
		this.context = context;
	}

	View build(int index) {
		return new ImageView(context);
	}
}
