/*
 * Formats dates with a new SimpleDateFormat on each call, fixed to Locale.US so that digits and
 * names do not follow the device locale.
 */
package com.soldarix.lib.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
	/**
	 * Formats date with a SimpleDateFormat pattern, e.g. "yyyyMMddHHmmss".
	 */
	public static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.US).format(date);
	}
}
