/*
 * Reads the app id and version from the manifest meta-data, then walks every spot number stored as
 * a key in the "reporting" preferences. For each one it clears the sdkSettings flag in that spot's
 * settings preferences. While the network check passes, it also starts a NoticeOfResultsTask for
 * that spot. The first failed check ends the loop, so the remaining keys are not reported on this
 * pass. All of this runs from the constructor, so creating the object is what sends the reports.
 */
package com.bribefen.adstir;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.bribefen.adstir.logic.NoticeOfResultsTask;
import com.bribefen.adstir.util.AdstirUtil;

import java.util.Set;

public class AdstirTerminate {

	private Context context;

	/**
	 * Filled by init from meta-data; a missing bundle or key throws, the catch only logs, and the
	 * field then goes to every task as null.
	 */
	private String ADSTIR_APP_ID;
	private String ADSTIR_APP_VERSION;

	private static final String TAG = "Terminate";

	public AdstirTerminate(Context context){
		this.context = context;

		init();
	}

	public void init(){
		try {
			ApplicationInfo app = context.getPackageManager().getApplicationInfo(
					    context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = app.metaData;

			ADSTIR_APP_ID = bundle.get("ADSTIR_APP_ID").toString();
			ADSTIR_APP_VERSION = bundle.get("ADSTIR_APP_VERSION").toString();

		} catch (Exception e) {
			Log.e(TAG, "Exception", e);
		}

		String sharedPreferenceReportSpotNo = "reporting";
		Set<String> keys = context.getSharedPreferences(sharedPreferenceReportSpotNo, Activity.MODE_PRIVATE).getAll().keySet();

		for(String reportSpotNoKey : keys){
			Integer reportingSpotNo = null;
			try{
				// The key "-1" stands for a null spot number; any other key must parse as an
				// integer, and one that does not is logged by the catch below and skipped.
				if("-1".equals(reportSpotNoKey)){
					reportingSpotNo = null;
				} else {
					reportingSpotNo = Integer.valueOf(reportSpotNoKey);
				}

				String sharedPreferenceSettingSdkData = AdstirUtil.getPreferenceSettingSdkDataKey(reportingSpotNo);
				SharedPreferences.Editor editor = context.getSharedPreferences(sharedPreferenceSettingSdkData, Activity.MODE_PRIVATE).edit();
				editor.putBoolean("sdkSettings", false);
				editor.commit();

				// Because of this cast, the context given to the constructor must be an Activity.
				boolean network = AdstirUtil.networkStateCheck((Activity) context);
				if(network){
					new NoticeOfResultsTask(context, ADSTIR_APP_ID, ADSTIR_APP_VERSION, reportingSpotNo).execute();
					Log.d(TAG, "notifiedSelectAdResults.");
				}else{
					Log.d(TAG, "Netowok is Not connect");
					// 通信できない場合は残りの通知を行わない
					break;
				}

			} catch (NumberFormatException e){
				Log.e(TAG, "Convert Integer reportSpotNoKey", e);
			}
		}
	}
}
