/*
 * Shows the Twitter login dialog whenever any message arrives, loading the service's authorization
 * URL and routing the dialog's outcome to AuthUriCallback.
 */
package jp.co.zallanor.photodec.share.twitter;

import android.os.Handler;
import android.os.Message;

import jp.co.zallanor.photodec.constants.SnsService;
import jp.co.zallanor.photodec.share.ShareLoginDialog;

class AuthDialogHandler extends Handler {
	final TwitterService service;
	
	AuthDialogHandler (TwitterService service) {
		this.service = service;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// authUrl must already be set; login sends the message only after storing it.
		ShareLoginDialog dialog = new ShareLoginDialog(TwitterService.context, SnsService.TWEETER, service.authUrl, new AuthUriCallback(this));
		dialog.show();
	}
}
