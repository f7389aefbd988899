package jp.co.zallanor.photodec.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

public final class ScreenUtils {
	
	private ScreenUtils() {
		// Not allowed to create instances.
	}
	
	/**
	 * Returns true if the current device supports Android 3.0(Honeycomb).
	 */
	public static boolean isHoneycombOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
	
	/**
	 * Returns true if the specified context has layout of large size or
	 * extra-large one.
	 */
	public static boolean isTablet(final Context context) {
		// The non-short-circuit | evaluates both checks. The result is the same as with ||.
		return isLargeScreen(context) | isXLargeScreen(context);
	}
	
	/**
	 * Returns true if the specified context has layout of large size.
	 */
	public static boolean isLargeScreen(final Context context) {
		// Only the size bits are compared, so small and normal layouts give false.
		return (context.getResources().getConfiguration().screenLayout 
				& Configuration.SCREENLAYOUT_SIZE_MASK) 
					== Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	
	/**
	 * Returns true if the specified context has layout of extra-large size.
	 */
	public static boolean isXLargeScreen(final Context context) {
		return (context.getResources().getConfiguration().screenLayout 
				& Configuration.SCREENLAYOUT_SIZE_MASK) 
					== Configuration.SCREENLAYOUT_SIZE_XLARGE;
	}
	
	/**
	 * Returns true if the current device is Honeycomb or later and has a
	 * large or extra-large layout.
	 */
	public static boolean supportsTabletLayout(final Context context) {
		// Short-circuit, so the configuration is not read before Honeycomb.
		return isHoneycombOrLater() && isTablet(context);
	}
}
