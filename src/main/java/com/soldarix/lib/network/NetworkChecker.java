package com.soldarix.lib.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.soldarix.lib.log.Log2;

/**
 * 用于检查当前渠道网络是否可用.支持Wifi或3G网络.
 * 
 */
public class NetworkChecker {
	private Context context;
	public NetworkChecker(Context context) {
		this.context = context;
	}
	public static boolean isNetworkAvailable(Context context) {
		NetworkChecker n = new NetworkChecker(context);
		return n.isConnected();
	}
	/**
	 * True if either the wifi or the mobile interface reports isConnected, with wifi checked
	 * first. If the query throws, any info not yet fetched stays null and counts as unavailable.
	 */
	public boolean isConnected() {
		ConnectivityManager cm = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobInfo = null, wifiInfo = null;
		try {
			wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			mobInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		} catch (Exception e) {
			Log2.logException(e);
		}
		// a device may lack a wifi or mobile interface, in which case its info is null
		return ((wifiInfo != null && wifiInfo.isConnected()) ? true : (mobInfo != null && mobInfo.isConnected()));
	}
}
