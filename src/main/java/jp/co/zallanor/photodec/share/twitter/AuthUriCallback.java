package jp.co.zallanor.photodec.share.twitter;

import jp.co.zallanor.photodec.share.LoginListener;

class AuthUriCallback implements LoginListener {
	final AuthDialogHandler handler;
	
	AuthUriCallback (AuthDialogHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onComplete(Object values) {
		// The verifier exchange goes to the network, so it runs off the UI thread.
		new AccessTokenTask (handler.service, values).execute ();
	}

	@Override
	public void onError(String e) {
		handler.service.callback.onError (e);
	}
}
