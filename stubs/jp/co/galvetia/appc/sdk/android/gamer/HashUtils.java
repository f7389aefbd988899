// Stands in for the ad SDK's missing hash helper: the hex SHA-256 digest of a string.
package jp.co.galvetia.appc.sdk.android.gamer;

import java.math.BigInteger;
import java.security.MessageDigest;

final class HashUtils {

	static String hash(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
		return String.format("%064x", new BigInteger(1, digest));
	}
}
