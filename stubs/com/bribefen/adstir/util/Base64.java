// Stand-in for the Base64 helper bundled in the AdStir SDK, handed to java.util.Base64.
package com.bribefen.adstir.util;

public class Base64 {

	/** Option 16 gives the URL-safe alphabet ('-' and '_'); the output keeps '=' padding and has no line breaks. */
	public static String encodeBytes(byte[] source, int options) {
		return ((options & 16) != 0 ? java.util.Base64.getUrlEncoder() : java.util.Base64.getEncoder()).encodeToString(source);
	}
}
