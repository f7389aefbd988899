/*
 * Holds shared ad SDK constants: network codes, enable flags, a retry count, preference key bases,
 * the API base and the SDK version string. It also offers helpers that build per-rotation
 * preference keys and check connectivity. Every get...Key helper delegates to
 * getPreferenceKeyBySpotNo, so all keys follow one naming scheme.
 */
package com.bribefen.adstir.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AdstirUtil {

	public static final int ONE_HOUR_SECOND = 60 * 60;
	/**
	 * Half of ONE_HOUR_SECOND: 3600 / 2 = 1800 seconds.
	 */
	public static final int UPDATE_WEIGHTS_SECOND = ONE_HOUR_SECOND / 2;
	/**
	 * Network codes are fixed values, neither ordered nor consecutive.
	 */
	public static final int NETWORK_ADSTA = 3;
	public static final int NETWORK_ADMAKER = 4;
	public static final int NETWORK_ADMOB = 2;
	public static final int NETWORK_ADSTIR = 7;
	public static final int NETWORK_ADLANTIS = 5;
	public static final int NETWORK_I_MOBILE = 10;
	public static final int NETWORK_NEND = 9;
	public static final int NETWORK_ADPAPRI = 18;
	public static final int NETWORK_AMOAD = 12;
	public static final int NETWORK_INMOBI = 15;
	public static final int NETWORK_MEDIBA_AD = 26;
	public static final int NETWORK_RTB = 27;
	public static final int NETWORK_MOCEAN = 1201;
	public static final int NETWORK_MOBFOX = 1203;

	public static final int DISABLE = 0;
	public static final int ENABLE = 1;

	public static final int requestAdRetryNum = 3;

	public static final String DELIMITER = ":delimiter:";
	public static final String PREFERENCE_SDK_INITIAL_KEY = "initialSdkSettings";
	public static final String PREFERENCE_WEIGHT_KEY = "distWeiths";
	public static final String PREFERENCE_PRIORITY_KEY = "distPriority";
	public static final String PREFERENCE_WEIGHT_STATUS_KEY = "distStatus";
	public static final String PREFERENCE_REPORTING_KEY = "reporting";
	public static final String PREFERENCE_SETTING_SDK_DATA_KEY = "settingSdkData";
	public static final String PREFERENCE_DISTRIBUTION_RESULT_KEY = "distResults";
	public static final String SDK_SETTINGS = "sdkSettings";

	public static final String ADSTIR_API_DOMAIN = "http://api.ad-stir.com/";
	public static final String ADSTIR_SDK_VERSION = "1.3.6";

	public static String getPreferencePriorityKey(Integer rotationId) {
		return getPreferenceKeyBySpotNo(PREFERENCE_PRIORITY_KEY, rotationId);
	}

	public static String getPreferenceWeightKey(Integer rotationId) {
		return getPreferenceKeyBySpotNo(PREFERENCE_WEIGHT_KEY, rotationId);
	}

	public static String getPreferenceWeightStatusKey(Integer rotationId) {
		return getPreferenceKeyBySpotNo(PREFERENCE_WEIGHT_STATUS_KEY, rotationId);
	}

	/**
	 * Appends "_" and the ID when one is given, so getPreferenceWeightKey(5) gives "distWeiths_5".
	 * A null ID returns the bare base "distWeiths", so a null ID and the base key name the same
	 * entry.
	 */
	public static String getPreferenceKeyBySpotNo(String keyBase, Integer rotationId) {
		String key = keyBase;
		if (rotationId != null) {
			StringBuilder builder = new StringBuilder(key);
			builder.append("_").append(rotationId);
			key = builder.toString();
		}
		return key;
	}

	public static String getPreferenceSdkInitialKey(Integer rotationId) {
		return getPreferenceKeyBySpotNo(PREFERENCE_SDK_INITIAL_KEY, rotationId);
	}

	public static String getPreferenceSettingSdkDataKey(Integer rotationId) {
		return getPreferenceKeyBySpotNo(PREFERENCE_SETTING_SDK_DATA_KEY, rotationId);
	}
	
	public static String getPreferenceDistributionResultKey(Integer rotationId) {
		return getPreferenceKeyBySpotNo(PREFERENCE_DISTRIBUTION_RESULT_KEY, rotationId);
	}

	/**
	 * Returns false when there is no active network; unlike RTBView.isConnected it has no catch,
	 * so a failing lookup throws to the caller.
	 */
	public static boolean networkStateCheck(Activity activity) {
		ConnectivityManager conn = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = conn.getActiveNetworkInfo();
		return (null == network) ? false : network.isConnected();
	}

}
