// Stand-in for the banner SDKs' install id (Adsta and AdServer views): a random UUID kept in the app's preferences.
package com.bribefen.adsta;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class Installation {

	public static synchronized String id(Context context) {
		SharedPreferences pref = context.getSharedPreferences("installation", Context.MODE_PRIVATE);
		String id = pref.getString("id", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			pref.edit().putString("id", id).commit();
		}
		return id;
	}
}
