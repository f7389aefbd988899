package jp.co.zallanor.photodec.share.twitter;

import android.net.Uri;

import jp.co.zallanor.photodec.share.LoginListener;

class AuthUriCallback implements LoginListener {
	final AuthDialogHandler handler;
	
	AuthUriCallback (AuthDialogHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onComplete(Object values) {
		// The login callback fires only when completeLogin saved credentials; on failure nothing
		// is notified.
		if (handler.service.completeLogin (Uri.parse ((String) values))) {
			handler.service.callback.onComplete(values);
		}
	}

	@Override
	public void onError(String e) {
		handler.service.callback.onError (e);
	}
}
