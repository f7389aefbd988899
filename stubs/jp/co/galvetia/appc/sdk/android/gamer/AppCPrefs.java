// Stands in for the ad SDK's missing preferences helper: keeps what it is given in the app's SharedPreferences.
package jp.co.galvetia.appc.sdk.android.gamer;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppCPrefs {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("appc", Context.MODE_PRIVATE);
	}

	private static String get(Context context, String key) {
		return prefs(context).getString(key, null);
	}

	private static void put(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	private static void flag(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}

	public static String getPlayerId(Context context) { return get(context, "player_id"); }
	public static void setPlayerId(Context context, String value) { put(context, "player_id", value); }
	public static String getNickname(Context context) { return get(context, "nickname"); }
	public static void setNickname(Context context, String value) { put(context, "nickname", value); }
	public static String getUid(Context context) { return get(context, "uid"); }
	public static void setUid(Context context, String value) { put(context, "uid", value); }
	public static String getPermission(Context context) { return get(context, "permission"); }
	public static String getMediaKey(Context context) { return get(context, "media_key"); }
	public static void setStatus(Context context, String value) { put(context, "status", value); }
	public static void setMsgDispFlag(Context context, String value) { put(context, "msg_disp_flag", value); }
	public static String getGid(Context context) { return get(context, "gid"); }
	public static void setGid(Context context, String value) { put(context, "gid", value); }

	/** The server's cut-in type is the overlay style that "select" stands for; the plain panel until one is given. */
	public static String getOverlayStyle(Context context) { return prefs(context).getString("cutin_type", "basic"); }
	public static void setCutinType(Context context, String value) { put(context, "cutin_type", value); }

	/** The model code of the next score upload is the one saved after the last. */
	public static String getModelCode(Context context) { return get(context, "model"); }
	public static void setSavedModel(Context context, String value) { put(context, "model", value); }

	public static int getPlayCount(Context context) { return prefs(context).getInt("play_count", 0); }
	public static void setPlayCount(Context context, int value) { prefs(context).edit().putInt("play_count", value).commit(); }

	/** A gid is in use when one is stored and none was found missing. */
	public static boolean isGidEnabled(Context context) {
		return getGid(context) != null && !prefs(context).getBoolean("no_gid", false);
	}
	public static void resetGid(Context context) { flag(context, "no_gid", false); }
	public static void markNoGid(Context context) { flag(context, "no_gid", true); }
	public static void clearPendingFlag(Context context) { flag(context, "gid_pending", false); }

	/** Consent to the ad ID's use. */
	public static boolean isEnabled(Context context) { return prefs(context).getBoolean("enabled", false); }
	public static void enable(Context context) { flag(context, "enabled", true); }
	public static void disable(Context context) { flag(context, "enabled", false); }

	public static void clear(Context context) { prefs(context).edit().clear().commit(); }

	/** SharedPreferences are read live, so there is nothing to reload. */
	public static void refresh(Context context) {
	}
}
