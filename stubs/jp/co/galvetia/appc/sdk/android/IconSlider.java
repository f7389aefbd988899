// Stands in for the ad SDK's missing icon-list holder: the pager and the panel its shuffle works on.
package jp.co.galvetia.appc.sdk.android;

import android.support.v4.view.ViewPager;

class IconSlider {

	ViewPager pager;
	IconPanel panel;
}
