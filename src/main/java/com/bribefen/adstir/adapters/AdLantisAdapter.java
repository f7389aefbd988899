/*
 * Creates an ad view by reflection and sets on it the publisher id read from key "5" of the SDK
 * initial preferences. It sizes the view to full width and 50dp tall, then posts it to the
 * AdstirView. This network has no listener, so handle calls resetRtbStockOver as soon as the view
 * exists instead of waiting for an ad to load.
 */
package com.bribefen.adstir.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bribefen.adstir.AdstirView;
import com.bribefen.adstir.ViewAdRunnable;

import java.lang.reflect.Method;

/**
 * AdLantisのアダプタークラス
 */
public class AdLantisAdapter extends AdapterBase {

	/**
	 * AdLantis用クラス名　
	 */
	protected final static String ClassName = "jp.Adlantis.Android.AdlantisView";
	/**
	 * ログ出力用
	 */
	private final static String TAG = "AdlantisAdapter. ";

	/**
	 * Adapterインスタンスを作成
	 * @param adstir_view
	 * @param context
	 */
	public AdLantisAdapter(AdstirView adstir_view, Context context) {
		super(adstir_view, context);
	}

	/**
	 * AdLantisのAdViewインスタンスを作成します
	 * @param context
	 * @return
	 */
	private View getInstance(Context context) {
		View InstanceView = null;
		// get Parameter
		String adstirPublisherID =
			getSdkInitialPreference(context).getString(Integer.toString(5), "");

		try {
			Class<?> adLantisClass = Class.forName(ClassName);
			// Class.forName throws instead of returning null, so a missing class is logged and
			// null is returned.
			if (adLantisClass != null) {
				Object adlantisObject = adLantisClass.getConstructor(Context.class).newInstance(context);
				// The view is kept before setPublisherID runs, so a failing setter still returns a
				// view without its publisher id.
				InstanceView = (View)adlantisObject;
				Method method = adlantisObject.getClass().getMethod("setPublisherID", String.class);
				method.invoke(adlantisObject, adstirPublisherID);
			}
		} catch (Exception e) {
			Log.e(TAG, "Exception", e);
		}
		return InstanceView;
	}

	/**
	 * 広告を生成して、親Viewに追加します
	 */
	@Override
	public void handle(Context context) {
		AdstirView adstirView = (AdstirView) this.adstirViewReference.get();
		if (adstirView == null) {
			Log.e(TAG, "adstirView is blank.");
			return;
		}
		Activity activity = (Activity) adstirView.activityReference.get();
		if (activity == null){
			Log.e(TAG, "activity is blank.");
			return;
		}

		// AdLantisにはリスナーがない為、ここでリセットしておく
		ViewGroup adViewGroup = (ViewGroup)getInstance(context);
		// When the view could not be built, nothing is posted and the stock-over flag is left as
		// it was.
		if (adViewGroup == null) {
			Log.e(TAG, "adViewGroup is blank.");
			return;
		}
		// density converts dp to pixels, rounded to nearest. For example, density 1.5 gives
		// (int)(75 + 0.5) = 75 px, and density 1.33 gives (int)(66.5 + 0.5) = 67 px.
		final float scale = activity.getResources().getDisplayMetrics().density;
		//Adlantis広告の高さは50dp固定
        int height = (int) (50 * scale + 0.5f);
        adViewGroup.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, height));
        adstirView.resetRtbStockOver();

        adstirView.handler.post(new ViewAdRunnable(adstirView, adViewGroup));
	}
}
