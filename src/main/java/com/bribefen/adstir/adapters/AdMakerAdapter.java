/*
 * Builds an ad view by reflection from a class loaded by name, using a site id, zone id and URL
 * stored together under key "4" of the SDK initial preferences. setUpAdMakerRequest splits that
 * value and sets the two public fields and the URL on the new object. It then registers an
 * AdMakerProxyListener through a dynamic proxy and calls start. handle posts the result to the
 * AdstirView through ViewAdRunnable, which ignores a null view.
 */
package com.bribefen.adstir.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.ViewGroup;

import com.bribefen.adstir.AdstirView;
import com.bribefen.adstir.ViewAdRunnable;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class AdMakerAdapter extends AdapterBase {

	  /**
	   * AdMaker用クラス名
	   */
	  protected final static String ClassName = "jp.co.nobot.libAdMaker.libAdMaker";

	  /**
	   * AdMakerが提供するListenerクラス名
	   */
	  private final static String ListenerClassName = "jp.co.nobot.libAdMaker.AdMakerListener";

	  /**
	   * ログ出力用
	   */
	  private final static String TAG = "AdMakerAdapter";

	  /**
	   * AdMakerAdapter
	   * @param adstir_view AdstirView
	   * @param context context
	   */
	  public AdMakerAdapter(AdstirView adstir_view,Context context) {
	        super(adstir_view, context);
	  }

	  /**
	   * Holds the reflected start method found during the most recent setup.
	   */
	  private Method start = null;

	    /**
	     *
	     * Admaker広告用RequestSettingを作成します。
	     * @param context
	     * @return AdViewインスタンス
	     */
	    private Object setUpAdMakerRequest(Context context){

	    	Log.d(TAG, "create AdMakerRequest.");
	    	//get parameter
	    	SharedPreferences pref = getSdkInitialPreference(context);
	    	Log.d(TAG, "call Preference Object.");
	    	String adMakerInfo = pref.getString(
	    			Integer.toString(4), "");
	    	// Key "4" holds site id, zone id and URL joined by ":delimiter:", so
	    	// "a:delimiter:b:delimiter:c" gives ["a","b","c"]. Fewer than three parts, such as an
	    	// empty stored value giving [""], are logged and give null.
	    	String[] split = adMakerInfo.split(":delimiter:");
	    	if (split == null || split.length < 3) {
	      	  Log.e(TAG, "adMakerInfo is NULL.");
	      	  return null;
	        }
	        // Any parts after the third are ignored; for example, four parts still use only the
	        // first three.
	        String adMakerSiteId = split[0];
	        String adMakerZoneId = split[1];
	        String adMakerURL = split[2];

	  	  Log.d(TAG+"siteId", adMakerSiteId);
	  		Log.d(TAG+"zoneId", adMakerZoneId);
	  		Log.d(TAG+"adUrl", adMakerURL);

	  		Object adMakerViewObject = null;
			try {
				Class adMakerClass = null;

				// Class.forName throws instead of returning null, so a missing SDK class goes
				// straight to the catch and null is returned.
				adMakerClass = Class.forName(ClassName);

				if ( adMakerClass != null) {
	                Constructor<?> adMakerConstructor=adMakerClass.getConstructor(Context.class);
					adMakerViewObject = adMakerConstructor.newInstance(context);

					Class<?> adMakerInstance = adMakerViewObject.getClass();
		                    
					// getField finds only public fields, so siteId and zoneId must be public on
					// the SDK class and able to hold a String.
					Field siteIdField = adMakerInstance.getField("siteId");
					Field zoneIdField = adMakerInstance.getField("zoneId");
		                    
		                    // AdMaker情報
					siteIdField.set(adMakerViewObject, adMakerSiteId);
		                    zoneIdField.set(adMakerViewObject, adMakerZoneId);

					Method setUrlMethod = adMakerInstance.getMethod("setUrl", String.class);
					setUrlMethod.invoke(adMakerViewObject, adMakerURL);
		                    
					// リスナーを登録する
		            Class<?> listenerClass = Class.forName(ListenerClassName);
		            
		            Object cbReceiver = Proxy.newProxyInstance(listenerClass.getClassLoader(),
		                        new Class[] { listenerClass }, new AdMakerProxyListener(this));
		            // The listener is registered before start is called, so callbacks for the
		            // first ad reach AdMakerProxyListener.
		            Method methodSetAdMakerListener = adMakerClass.getMethod("setAdMakerListener", listenerClass);
		            methodSetAdMakerListener.invoke(adMakerViewObject, cbReceiver);

					this.start = adMakerClass.getMethod("start");
					// start is invoked last, after the ids, URL and listener are all in place.
					this.start.invoke(adMakerViewObject);
		            }
			  } catch (Exception e) {
	    	      Log.e(TAG, "Exception", e);
		      }
	  		// A step that throws after construction still returns the partly configured view; null
	  		// if the stored setting is incomplete or loading or constructing the class failed.
	  		return adMakerViewObject;
	    }

		/**
	     * AdMaker広告を生成して、親Viewに追加します
	     */
	    @Override
	    public void handle(Context context) {
	  		AdstirView adstirView = (AdstirView)this.adstirViewReference.get();
	  	    if (adstirView == null) {
	    		Log.e(TAG, "adstirView is blank.");
	    		return;
	  		}

	  		Activity activity = (Activity) adstirView.activityReference.get();
	          if (activity == null) {
	        	  Log.e(TAG, "activity is blank.");
	        	  return;
	          }

	          //AdMaker広告用インスタンス初期化
			ViewGroup adViewGroup = (ViewGroup)setUpAdMakerRequest( context);

	  		// A null from setup, for example when the stored value has fewer than three parts, is
	  		// still posted; ViewAdRunnable then returns without touching the view.
	  		ViewAdRunnable viewAd = new ViewAdRunnable(adstirView, adViewGroup);
	  		adstirView.handler.post(viewAd);
	    }

}
