// Stands in for the ad SDK's missing cut-in message view: a plain frame that hides itself once the reveal ends.
package jp.co.galvetia.appc.sdk.android;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class BannerLayout extends FrameLayout {

	int bannerWidth;
	int bannerHeight;
	float slideFactor = 1.0F;

	public BannerLayout(Context context) {
		super(context);
	}

	void onRevealFinished() {
		setVisibility(View.GONE);
		removeAllViews();
	}
}
