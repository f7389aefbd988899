/*
 * Base class and factory for the ad network adapters. The static handle turns a network number
 * string into an adapter through getAdapter and calls that adapter's handle. getAdapterExist
 * reports which networks can run by probing for their SDK classes. Subclasses hold the AdstirView
 * only weakly and read their per-network ids from a SharedPreferences file named after the spot
 * number.
 */
package com.bribefen.adstir.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.bribefen.adstir.AdstirView;
import com.bribefen.adstir.util.AdstirUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public abstract class AdapterBase {
	private static final String TAG = "AdapterBase";
	
	/**
	 * A weak reference keeps the adapter from holding a destroyed view, and its activity, in
	 * memory. Every get() here can return null.
	 */
	protected final WeakReference<AdstirView> adstirViewReference;
	
	public AdapterBase(AdstirView adstir, Context context) {
		adstirViewReference = new WeakReference<AdstirView>(adstir);
	}

	/**
	 * The static handle calls this once per adapter it builds. The shown implementations return
	 * early when the view or activity is gone.
	 */
	public abstract void handle(Context context);
	/**
	 * Returns true only when the class loads. Class.forName throws instead of returning null, so
	 * an absent class gives false. Loading a class with this form of forName also initializes it.
	 */
	private static boolean classCheck(String str) {
		boolean result = false;
		try {
			Class c = Class.forName(str);
			result = (c != null);
		} catch(ClassNotFoundException e) {
		}
		return result;
	}

	/**
	 * networkName must be a decimal integer string, because Integer.valueOf throws
	 * NumberFormatException otherwise and that is caught, leaving null. An unknown number, or a
	 * known one whose SDK class is absent, also yields null. For example, "9" gives a NendAdapter
	 * only when NendAdView loads.
	 */
	private static AdapterBase getAdapter(AdstirView adstirView, String networkName) {
		AdapterBase adapter = null;
		try {
			switch(Integer.valueOf(networkName)) {
			// Cases 27, 3 and 7 are built without a class check. This matches getAdapterExist,
			// which always marks them present.
			case 27:
				adapter = new RTBAdapter(adstirView, adstirView.getContext());
				break;
				
			case 3:
				adapter = new AdstaAdapter(adstirView, adstirView.getContext());
				break;
				
			case 2:
				if(classCheck("com.google.ads.AdView")) {
					adapter = new AdMobAdapter(adstirView, adstirView.getContext());
				}
				break;
			case 4:
				if(classCheck("jp.co.nobot.libAdMaker.libAdMaker")) {
					adapter = new AdMakerAdapter(adstirView, adstirView.getContext());
				}
				break;

			case 5:
				if(classCheck("jp.Adlantis.Android.AdlantisView")) {
					adapter = new AdLantisAdapter(adstirView, adstirView.getContext());
				}		
				break;

            case 9:
                if(classCheck("net.nend.android.NendAdView")) {
                    adapter = new NendAdapter(adstirView, adstirView.getContext());
                }
                break;

			case 12:
				if(classCheck("jp.co.cyberagent.AMoAdView")) {
					adapter = new AMoAdAdapter(adstirView, adstirView.getContext());
				}		
				break;
			
			case 10:
				if(classCheck("jp.co.imobile.android.AdView")) {
					adapter = new I_MobileAdapter(adstirView, adstirView.getContext());
				}		
				break;
			
			// Mediba needs both its SDK view class and a bridge listener class.
			case 26:
				if(classCheck("mediba.ad.sdk.android.openx.MasAdView")
				&& classCheck("com.bribefen.adstir.bridge.medibaad.Adstir2MedibaAdListener")) {
					adapter = new MedibaAdAdapter(adstirView, adstirView.getContext());
				}		
				break;
				
			case 7:
				adapter = new AdServerAdapter(adstirView, adstirView.getContext());
				break;
				
			case 18:
				if(classCheck(AdPapriAdapter.ClassName)) {
					adapter = new AdPapriAdapter(adstirView, adstirView.getContext());
				}
				break;

			case 15:
				if(classCheck("com.inmobi.androidsdk.IMAdView")) {
					adapter = new InMobiAdapter(adstirView, adstirView.getContext());
				}
				break;
			default:
				break;
			}
		} catch(Exception e) {
			Log.e(TAG, "getAdapterException", e);
		}
		return adapter;
	}
		
	/**
	 * Maps each of the 12 network numbers that getAdapter knows to 1 when the SDK is present and
	 * to 0 when it is not. The probes use the same class names as getAdapter, so a 1 means
	 * getAdapter takes the branch that constructs that network's adapter.
	 */
	public static Map getAdapterExist(AdstirView adstirView) {
		Map<Integer,Integer> networkCheck = new HashMap<Integer,Integer>();
		networkCheck.put(3, 1);	
		Log.i("NETWORK_ADSTA", "ExistSDK");
		networkCheck.put(27, 1);	
		Log.i("NETWORK_RTB", "ExistSDK");
	    networkCheck.put(7, 1);	
        Log.i("NETWORK_ADSTIR", "ExistSDK");
		if(classCheck("com.google.ads.AdView")) {
			networkCheck.put(2, 1);	
			Log.i("NETWORK_ADMOB", "ExistSDK");
		} else {
			networkCheck.put(2, 0);	
			Log.i("NETWORK_ADMOB", "NotExistSDK");
		}
		
		if(classCheck("jp.co.nobot.libAdMaker.libAdMaker")) {
			networkCheck.put(4, 1);
			Log.i("NETWORK_ADMAKER", "ExistSDK");
		} else {
			networkCheck.put(4, 0);	
			Log.i("NETWORK_ADMAKER", "NotExistSDK");
		}
		
		if(classCheck("jp.Adlantis.Android.AdlantisView")) {
			networkCheck.put(5, 1);	
			Log.i("NETWORK_ADLANTIS", "ExistSDK");
		} else {
			networkCheck.put(5, 0);	
			Log.i("NETWORK_ADLANTIS", "NotExistSDK");
		}

        if(classCheck("net.nend.android.NendAdView")) {
            networkCheck.put(9, 1);
            Log.i("NETWORK_NEND", "ExistSDK");
        } else {
            networkCheck.put(9, 0);
            Log.i("NETWORK_NEND", "NotExistSDK");
        }

		if(classCheck("jp.co.cyberagent.AMoAdView")) {
			networkCheck.put(12, 1);	
			Log.i("NETWORK_AMOAD", "ExistSDK");
		} else {
			networkCheck.put(12, 0);	
			Log.i("NETWORK_AMOAD", "NotExistSDK");
		}
		
		if(classCheck("jp.co.imobile.android.AdView")) {
			networkCheck.put(10, 1);
			Log.i("NETWORK_I_MOBILE", "ExistSDK");
		} else {
			networkCheck.put(10, 0);	
			Log.i("NETWORK_I_MOBILE", "NotExistSDK");
		}
		
		if(classCheck("mediba.ad.sdk.android.openx.MasAdView")
		&& classCheck("com.bribefen.adstir.bridge.medibaad.Adstir2MedibaAdListener")) {
			networkCheck.put(26, 1);
			Log.i("NETWORK_MEDIBAAD", "ExistSDK");
		} else {
			networkCheck.put(26, 0);	
			Log.i("NETWORK_MEDIBAAD", "NotExistSDK");
		}
		
		if(classCheck(AdPapriAdapter.ClassName)) {
			networkCheck.put(18, 1);
			Log.i("NETWORK_ADPAPRI", "ExistSDK");
		} else {
			networkCheck.put(18, 0);	
			Log.i("NETWORK_ADPAPRI", "NotExistSDK");
		}

		if(classCheck("com.inmobi.androidsdk.IMAdView")) {
			networkCheck.put(15, 1);
			Log.i("NETWORK_INMOBI", "ExistSDK");
		} else {
			networkCheck.put(15, 0);	
			Log.i("NETWORK_INMOBI", "NotExistSDK");
		}

		
		return networkCheck;
	}
	
	/**
	 * A null adapter is only logged. No other network is tried here.
	 */
	public static void handle(AdstirView adstirView, Context context, String networkName) {
		AdapterBase adapter = getAdapter(adstirView, networkName);
		if(adapter == null) {
			Log.e(TAG, "active ads is nothing.");
			return;
		}
		adapter.handle(context);
	}
	/**
	 * The preference file name is derived from the spot number. The view must still be referenced,
	 * otherwise getSpotNo is called on null and throws NullPointerException.
	 */
	protected SharedPreferences getSdkInitialPreference(Context context) {
		AdstirView adstirView = (AdstirView)adstirViewReference.get();
		String sdkInitKey = AdstirUtil.getPreferenceSdkInitialKey(adstirView.getSpotNo());
		SharedPreferences preference = context.getSharedPreferences(sdkInitKey, Context.MODE_PRIVATE);
		return preference;
	}
}
