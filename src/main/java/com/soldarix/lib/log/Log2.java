/*
 * Static logging shortcuts in which many names map onto a few android.util.Log calls, at the
 * verbose, debug, info, warn and error levels. Every message passes through String.valueOf, so a
 * null message is logged as the text null. The forms that take only a Throwable log it at error
 * level under TAG, using its string form as the message and attaching its stack trace.
 */
package com.soldarix.lib.log;

import android.util.Log;

/**
 * Static logging facade over android.util.Log. The forms without a tag log under TAG.
 */
public class Log2 {
	public static final String TAG = "Log2";

	public static void v(String tag, String msg) {
		Log.v(tag, String.valueOf(msg));
	}

	public static void verbose(String tag, String msg) {
		v(tag, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void debug(String tag, String msg) {
		d(tag, msg);
	}

	public static void log(String tag, String msg) {
		d(tag, msg);
	}

	public static void logDebug(String tag, String msg) {
		d(tag, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void logInfo(String tag, String msg) {
		info(tag, msg);
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void warn(String tag, String msg, Throwable t) {
		Log.w(tag, String.valueOf(msg), t);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	/**
	 * Every Throwable-only form (error, logError, exception, logException and printStackTrace)
	 * ends up here.
	 */
	public static void e(Throwable t) {
		Log.e(TAG, String.valueOf(t), t);
	}

	public static void error(String tag, String msg) {
		e(tag, msg);
	}

	public static void error(Throwable t) {
		e(t);
	}

	public static void error(String tag, String msg, Throwable t) {
		Log.e(tag, String.valueOf(msg), t);
	}

	public static void logError(String tag, String msg) {
		e(tag, msg);
	}

	public static void logError(Throwable t) {
		e(t);
	}

	public static void exception(Throwable t) {
		e(t);
	}

	public static void logException(Throwable t) {
		e(t);
	}

	public static void printStackTrace(Throwable t) {
		e(t);
	}
}
