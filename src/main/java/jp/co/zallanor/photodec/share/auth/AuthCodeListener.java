package jp.co.zallanor.photodec.share.auth;

import jp.co.zallanor.photodec.share.LoginListener;

/**
 * Turns the redirect text into an access token; the outer listener hears of success only after the
 * token response is handled.
 */
class AuthCodeListener implements LoginListener {
	final MixiService service;
	
	AuthCodeListener (MixiService service) {
		this.service = service;
	}
	
	@Override
	public void onComplete(Object values) {
		// Values must be a String containing "code="; without it the split has one element and
		// indexing throws.
		String code = ((String) values).split ("code=")[1];
		// The token request goes to the network, so it runs off the UI thread.
		new AccessTokenTask (service, code, values).execute ();
	}

	@Override
	public void onError (String e) {
		service.listener.onError (e);
	}
}
