// Stands in for the ad SDK's missing ad record: the fields of one ad as the server sent them.
package jp.co.galvetia.appc.sdk.android.model;

import java.util.HashMap;

public class AdRecord extends HashMap<String, String> {

	public String getValue(String key) {
		return get(key);
	}

	/** The values are kept as received, so the raw form is the same. */
	public String getRawValue(String key) {
		return get(key);
	}
}
