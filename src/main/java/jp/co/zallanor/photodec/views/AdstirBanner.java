/*
 * Keeps one shared ad view in a static field and moves it into whichever LinearLayout asks for it.
 * getAdView reuses the field or calls createAdView, which stops any previous view before building
 * a new one. attachAdTo empties the target layout, detaches the view from its current parent and
 * adds it. The start, stop and terminate methods act on whatever view the field holds at that
 * moment.
 */
package jp.co.zallanor.photodec.views;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.soldarix.lib.log.Log2;
import com.bribefen.adstir.AdstirTerminate;
import com.bribefen.adstir.AdstirView;

public class AdstirBanner {
	private static AdstirView adView;
	
	public static AdstirView getAdView(Activity context) {
		try {
			if(adView != null) return adView;
			createAdView(context);
		} catch (Exception e) {
			Log2.logException(e);
		}
		
		// Null when creation failed, since createAdView logs the exception and leaves the field
		// unset.
		return adView; 
	}
	
	public static void createAdView(Activity context) {
		try {
			if (adView != null) adView.stop();
			adView = new AdstirView(context,1);
			adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			adView.setGravity(Gravity.CENTER);
		}
		catch (Exception e)
		{
			Log2.logException(e);
		}
	}
	
	public static void clearLayout(LinearLayout layout) {
		try {
			layout.removeAllViews();
		}
		catch (Exception e){
			Log2.logException(e);
		}
	}
	
	public static void attachAdTo(Activity context, LinearLayout layout) {
		try {
			clearLayout(layout);
			// The one shared view leaves the layout it was last attached to (the after-save
			// dialog's is never cleared, since that dialog is no longer shown).
			AdstirView ad = getAdView(context);
			// An Android view may have only one parent, and adding it while still attached
			// elsewhere throws, so it is removed from its old parent first.
			if (ad != null && ad.getParent() != null)
				((ViewGroup) ad.getParent()).removeView(ad);
			layout.addView(ad);
		}
		catch (Exception e)
		{
			Log2.logException(e);
		}
	}
	
	public static void stopAds() {
		if (adView != null) 
			adView.stop();
	}
	
	public static void startAds() {
		if (adView != null) adView.start();
	}
	
	public static void terminateAds(Context context) {
		stopAds();
		new AdstirTerminate(context);
	}
}
