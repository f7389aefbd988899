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
		String response = service.getAccessInfoByUrlLocation(code);
		if (service.handleTokenResponse (service.context, response)) {
			service.listener.onComplete (values);
		}
	}

	@Override
	public void onError (String e) {
		service.listener.onError (e);
	}
}
