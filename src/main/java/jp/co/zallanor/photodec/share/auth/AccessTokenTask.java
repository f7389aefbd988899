/*
 * Runs MixiService's requestAccessToken and then handleTokenResponse in the background, in that
 * order. It then calls the service's listener on the UI thread.
 */
package jp.co.zallanor.photodec.share.auth;

import android.os.AsyncTask;

/**
 * Exchanges the authorization code for tokens off the UI thread; the outer listener hears on the
 * UI thread, after the token response is handled, whether it succeeded.
 */
class AccessTokenTask extends AsyncTask<Void, Integer, Boolean> {
	final MixiService service;
	final String code;
	final Object values;

	AccessTokenTask (MixiService service, String code, Object values) {
		this.service = service;
		this.code = code;
		this.values = values;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		String response = service.requestAccessToken(code);
		return service.handleTokenResponse (service.context, response);
	}

	@Override
	protected void onPostExecute(Boolean success) {
		if (success) {
			// values is passed through unchanged from the constructor. A failure calls onError
			// with no details.
			service.listener.onComplete (values);
		} else {
			service.listener.onError (null);
		}
	}
}
