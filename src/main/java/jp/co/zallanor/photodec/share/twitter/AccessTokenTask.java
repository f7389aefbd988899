/*
 * The background step of TwitterService's login. values must be the redirect address as a String,
 * which is parsed to a Uri for completeLogin.
 */
package jp.co.zallanor.photodec.share.twitter;

import android.net.Uri;
import android.os.AsyncTask;

/**
 * Exchanges the redirect's verifier for the access token off the UI thread; the login callback
 * hears on the UI thread whether completeLogin saved credentials.
 */
class AccessTokenTask extends AsyncTask<Void, Integer, Boolean> {
	final TwitterService service;
	final Object values;

	AccessTokenTask (TwitterService service, Object values) {
		this.service = service;
		this.values = values;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return service.completeLogin (Uri.parse ((String) values));
	}

	@Override
	protected void onPostExecute(Boolean success) {
		// On success the same String goes to onComplete; on failure onError gets null.
		if (success) {
			service.callback.onComplete(values);
		} else {
			service.callback.onError(null);
		}
	}
}
