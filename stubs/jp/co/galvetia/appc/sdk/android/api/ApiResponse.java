// Stands in for the ad SDK's missing server answer: the values of a JSON object and a list of ads (none here).
package jp.co.galvetia.appc.sdk.android.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import jp.co.galvetia.appc.sdk.android.model.AdRecord;

public class ApiResponse {

	private final HashMap<String, String> values = new HashMap<String, String>();
	private final ArrayList<AdRecord> items = new ArrayList<AdRecord>();

	/** An empty answer: no values and no ads. */
	public ApiResponse() {
	}

	/** Reads the top-level values of a JSON object; a body that is not one gives an empty answer. */
	public ApiResponse(String body) {
		try {
			JSONObject json = new JSONObject(body);
			for (Iterator<String> keys = json.keys(); keys.hasNext();) {
				String key = keys.next();
				values.put(key, json.optString(key));
			}
		} catch (Exception e) {
		}
	}

	public ArrayList<AdRecord> getItems() {
		return items;
	}

	public String getValue(String key) {
		return values.get(key);
	}
}
