/*
 * Builds an ad view by reflection from a class loaded by name, so the network SDK is needed only
 * at run time. handle creates the view on the activity and sets on it the id stored under key
 * "12". It then attaches an AMoAdProxyListener through a dynamic proxy, requests an ad, and posts
 * the view to the AdstirView through ViewAdRunnable. A reflection failure is logged and gives a
 * null view, which ViewAdRunnable ignores.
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
import java.lang.reflect.Proxy;

public class AMoAdAdapter extends AdapterBase {

	protected final static String ClassName = "jp.co.cyberagent.AMoAdView";
	private final static String AdCallbackClassName = "jp.co.cyberagent.AdCallback";
	private final static String TAG = "AMoADAdapter. ";

    public AMoAdAdapter(AdstirView adstir_view,Context context) {
        super(adstir_view, context);
    }

    private View getInstance(Context context, String adstirPublisherID){
    	View amoadView = null;
        Method methodSetCallback = null ;

    	try {
    		Class amoadClass = null;
    		Class amoadCallbacksClass  = null;

            amoadClass = Class.forName(ClassName);
            amoadCallbacksClass = Class.forName(AdCallbackClassName);

            // Key "12" of the SDK initial preferences holds the id passed to setSid; a missing
            // entry gives "".
            String publisherId = getSdkInitialPreference(context).getString(Integer.toString(12), "");
            Log.i(TAG +"publisherId", publisherId);

            // Class.forName throws rather than returning null, so a missing SDK class ends in the
            // catch and the method returns null.
            if (amoadClass != null && amoadCallbacksClass != null) {
                Object amoadObject = amoadClass.getConstructor(Context.class).newInstance(context);
                Method method = amoadClass.getMethod("setSid", String.class);
                method.invoke(amoadObject, publisherId);

                // リスナーを登録する
                Object cbReceiver = Proxy.newProxyInstance(amoadCallbacksClass.getClassLoader(),
                        new Class[] { amoadCallbacksClass }, new AMoAdProxyListener(this));

                // The proxy implements the SDK's callback interface and routes each callback to
                // AMoAdProxyListener, which reports success or stock-out back to the view.
                methodSetCallback = amoadClass.getMethod("setCallback", amoadCallbacksClass);

                methodSetCallback.invoke(amoadObject, cbReceiver);

                Method methodRequestRreshAd = amoadClass.getMethod("requestFreshAd");
                methodRequestRreshAd.invoke(amoadObject);

                // The object becomes the result only after the ad request, so any exception before
                // this point leaves amoadView null.
                amoadView = (View)amoadObject;
            }
		} catch (Exception e) {
			Log.e(TAG, "Exception", e);
		}

		return amoadView;
    }

	@Override
	public void handle(Context context) {
		AdstirView view = (AdstirView) adstirViewReference.get();
		if (view == null) {
			return;
		}
	    Activity activity = (Activity) view.activityReference.get();
        if (activity == null) {
              return;
        }

		String adstirPublisherID = getSdkInitialPreference(context).getString(Integer.toString(12), "");
		View amoadView = getInstance(activity, adstirPublisherID);
		// The SDK view must be a ViewGroup for this cast; a null passes through and ViewAdRunnable
		// then skips it.
		ViewAdRunnable viewAd = new ViewAdRunnable(view, (ViewGroup)amoadView);
		view.handler.post(viewAd);
	}

}
