/*
 * Builds a banner by reflection from classes loaded by name. handle stores in a static field the
 * unit id read from key "2" of the SDK initial preferences. getInstance creates the view with the
 * BANNER size and that id, loads a new request and attaches an AdMobProxyListener through a
 * dynamic proxy. The view is then posted to the AdstirView. A reflection failure is logged: the
 * view is returned if it was built before the failure, otherwise null.
 */
package com.bribefen.adstir.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bribefen.adstir.AdstirView;
import com.bribefen.adstir.ViewAdRunnable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * AdMobのアダプタークラス
 */
public class AdMobAdapter extends AdapterBase {

	/**
	 * AdMob用クラス名
	 */
	protected final static String ClassName = "com.google.ads.AdView";
	/**
	 * AdMobの広告サイズ定数クラス名
	 */
	private final static String AdSizeClassName = "com.google.ads.AdSize";
	/**
	 * AdMobの広告リクエストクラス名
	 */
	private final static String AdRequestClassName = "com.google.ads.AdRequest";
	/**
	 * AdMobのイベントを受け取るリスナークラス名
	 */
	private final static String ListenerClassName = "com.google.ads.AdListener";
	/**
	 * AdMobのユニークIDを保持する
	 */
	private static String adUnitID;
	/**
	 * ログ出力用TAG
	 */
	private final static String TAG = "AdMobAdapter.";

	/**
	 * AdMobAdapterを作成します
	 * @param adstir_view
	 * @param context
	 */
	public AdMobAdapter(
					 AdstirView adstir_view,Context context) {
		super(adstir_view, context);
	}

	/**
	 * AdMobのユニークIDを取得する
	 * @return ユニークID
	 */
	public static String getAdUnitID() {
		return adUnitID;
	}

	/**
	 * AdMob Adapterクラスのインスタンスを作成します
	 * @param activity
	 * @return
	 */
	private View getInstance(Activity activity) {
		View InstanceView = null;
		try {
			Class<?> adViewClass = Class.forName(ClassName);
			Class<?> adSizeClass = Class.forName(AdSizeClassName);
			Class<?> adRequestClass = Class.forName(AdRequestClassName);

			if (adViewClass != null) {

				String sADSize = "BANNER";
				Field field = adSizeClass.getField(sADSize);
				// Passing null to get reads the static BANNER constant of the size class.
				Object adSizeObj = field.get(null);

				// getInstance is only called from handle, which sets the id first, with "" when
				// none is stored.
				Object adViewObject = adViewClass.getConstructor(Activity.class, adSizeClass, String.class).newInstance(activity, adSizeObj, ""+getAdUnitID());
				// InstanceView is set right after construction, so a later failure in loadAd or
				// listener setup still returns the constructed view.
				InstanceView  = (View) adViewObject;
				Class<?> adViewInstance = adViewObject.getClass();

				// AdMob広告リクエストを作成する
				Object adRequestObject = adRequestClass.newInstance();
				Method loadAdMethod = adViewInstance.getMethod("loadAd", adRequestClass);
				loadAdMethod.invoke(adViewObject, adRequestObject);

				// リスナーを登録する
				Class<?> listenerClass = Class.forName(ListenerClassName);
				Method setAdListenerMethod = adViewInstance.getMethod("setAdListener", listenerClass);
				Object cbReceiver = Proxy.newProxyInstance(listenerClass.getClassLoader(),
			                new Class[] { listenerClass }, new AdMobProxyListener(this));
				setAdListenerMethod.invoke(adViewObject, cbReceiver);
			}
		} catch (Exception e) {
			Log.e(TAG, "Exception", e);
		}

		return InstanceView;

	}

	/**
	 * AdMobのユニークIDを設定する
	 * @param adUnitID ユニークID
	 */
	public static void setAdUnitID(String adUnitID) {
		// The id is static, so every instance shares whatever the most recent handle call read.
		AdMobAdapter.adUnitID = adUnitID;
	}
	/**
	 * AdMob広告を呼び出します
	 */
	@Override
	public void handle(Context context) {
	    AdstirView adstirView = (AdstirView) this.adstirViewReference.get();
	    if (adstirView == null) {
	           return;
	    }
	    Activity activity = (Activity) adstirView.activityReference.get();
	    if (activity == null) {
	          return;
	    }

	    // get IdUnitID
	    setAdUnitID(getSdkInitialPreference(context).getString(Integer.toString(2), ""));
	    View InstanceView = getInstance(activity);
	    // A null view is still posted, and ViewAdRunnable drops it.
	    ViewAdRunnable viewAd = new ViewAdRunnable(adstirView, (ViewGroup)InstanceView);
	    adstirView.handler.post(viewAd);
	}

}
