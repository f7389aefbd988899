/*
 * Static helpers for app state: a private cache directory under the app's files directory and its
 * cleanup, network connectivity, the installed package's version, a grid column count, and a few
 * values kept in the default shared preferences. Preference getters and setters pair by key, for
 * example saveDbVersion and getDbVersion both use db_version. These values live in the default
 * preferences, not in the file named by AppConfig.PREFS_NAME. clearCache goes through
 * getCacheDirectory, which creates the directory as a side effect.
 */
package jp.co.zallanor.photodec.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.soldarix.lib.log.Log2;

import java.io.File;

public class AppUtils {
	
	private final static int DEFAULT_COLUMN_COUNT = 5;
	
	/**
	 * Returns <files dir>/cached_bitmap, creating it on first use, or null when context is null. A
	 * failed mkdirs is not reported, so the returned path may name a missing directory.
	 */
	public static String getCacheDirectory(Context context) {
		
		String fileName = null;
		
		if (context != null) {
			String base = context.getFilesDir().getAbsolutePath();
			
			fileName = base + File.separator + "cached_bitmap";
			
			File file = new File(fileName);
			
			if (!file.exists()) {
				file.mkdirs();
			}
		}
		
		return fileName;
	}
	
	/**
	 * Throws IllegalArgumentException on a null context; returns false when no network is active
	 * or the active one is not connected.
	 */
	public static boolean isNetworkConnected(Context context) {
		
		if (context == null) {
			throw new IllegalArgumentException("'context' must not be null.");
		}
		
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		NetworkInfo info = cm.getActiveNetworkInfo();
		
		return (info != null && info.isConnected());
	}
	
	/**
	 * Returns the version code of this package, or 0 if it cannot be read.
	 */
	public static int getVersionCode(final Context context) {
		
		int version = 0;
		
		try {
			version = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception ex) {
			Log2.e(ex);
			
			version = 0;
		}
		
		return version;
	}
	
	/** Returns the version name of this package, or "1.0.0" if it cannot be read. */
	public static String getVersionName(final Context context) {
		
		String version = "1.0.0";
		
		try {
			version = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception ex) {
			Log2.e(ex);
		}
		
		return version;
	}	
	
	/**
	 * Reads the value written by saveAppVersionCode, or 0 when nothing has been saved yet.
	 */
	public static int getAppVersionCode(final Context context) {
		
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		
		return sp.getInt("app_version_code", 0);
	}
	
	public static void saveAppVersionCode(final Context context, final int code) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		
		editor.putInt("app_version_code", code);
		editor.commit();
	}
	
	/**
	 * Returns 7 columns on tablets, 5 otherwise.
	 */
	public static int getColumnCount(final Context context) {
		
        int cols;
        
        if (ScreenUtils.isTablet(context)) {
        	cols = 7;
        } else {
        	cols = DEFAULT_COLUMN_COUNT;
        }
        
        return cols;
	}
	
	public static boolean saveTutorialFlag(final Context context, boolean shown) {
		
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor e = sp.edit();
		
		// Returns commit's result, which is true only if the flag was written to storage.
		return e.putBoolean("is_tutorial", shown).commit();
	}
	
	public static boolean isTutorialShown(final Context context) {
		
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		
		// Defaults to true when the flag has never been saved.
		return sp.getBoolean("is_tutorial", true);
	}
	
	public static void saveDbVersion(final Context context, final int version) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor e = sp.edit();
		
		e.putInt("db_version", version);
		
		e.commit();
	}
	
	public static int getDbVersion(final Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		
		return sp.getInt("db_version", 0);
	}
	
	/*
	 *  キャッシュ削除
	 */
	public static void clearCache(final Context context) {
		
		if (context != null) {
			// getCacheDirectory creates the directory if it is missing, so clearing an absent
			// cache leaves an empty directory behind.
			String targetPath = getCacheDirectory(context);
			
			if (targetPath != null) {
				clearCacheFiles(targetPath);
			}
		}
	}
	
	/**
	 * Deletes only regular files directly inside dirPath; sub-directories and their contents are
	 * kept, and an exception on one file skips just that file. Returns silently for null, or when
	 * listFiles gives null because the path is missing or not a directory.
	 */
	public static void clearCacheFiles(final String dirPath) {
		if (dirPath == null) {
			return;
		}
		
		File dir = new File(dirPath);
		File[] files = dir.listFiles();
		
		if (files == null) {
			return;
		}
		
		for (int i = 0; i < files.length; ++i) {
			try {
				if (!files[i].isDirectory()) {						
					Log2.d("KST", "delete cache file " + files[i].getAbsolutePath() + " is " + files[i].delete());
				}
			} catch (Exception e) {
				continue;
			}
		}
	}
	
}
