/*
 * WebView client for the service login dialog: it shows a progress dialog while each page loads
 * and watches navigations for the login callback URLs. For MIXI and TWEETER, a URL containing the
 * success or the error prefix ends the login. The callback then gets onComplete with the whole
 * URL, or onError(null), the dialog is dismissed, and returning true stops the WebView from
 * loading that URL.
 */
package jp.co.zallanor.photodec.share;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soldarix.lib.log.Log2;

import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.constants.SnsService;
import jp.co.zallanor.photodec.share.auth.MixiService;

class ShareLoginWebClient extends WebViewClient {

	final ShareLoginDialog dialog;

	ShareLoginWebClient(ShareLoginDialog parent) {
		this.dialog = parent;

	}

	@Override
	public void onPageFinished(WebView view, String url) {
		dialog.dismissProgress();

	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {

		Log2.d("ShareLoginDialog", "onPageStarted - url: " + url);
		dialog.showProgress(dialog.context.getString(R.string.loading));
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log2.d("ShareLoginDialog", "url :" + url);
		if (url != null) {
			if (dialog.serviceType == SnsService.MIXI) {
				if (url
						.indexOf(MixiService.CALLBACK_CODE_PREFIX) != -1) {
					dialog.callback.onComplete(url);

					dialog.dismiss();
					return true;
				} else if (url
						.indexOf(MixiService.CALLBACK_ERROR_PREFIX) != -1) {

					dialog.callback.onError(null);
					dialog.dismiss();
					return true;
				}

			} else if (dialog.serviceType == SnsService.TWEETER) {

				if (url
						.indexOf("photodeco://oauthtwitter?oauth_token=") != -1) {
					dialog.callback.onComplete(url);
					dialog.dismiss();
					return true;
				} else if (url
						.indexOf("photodeco://oauthtwitter?denied=") != -1) {

					dialog.callback.onError(null);
					dialog.dismiss();
					return true;
				}

			}
			// Any other URL, and every URL for any other serviceType, goes to the default
			// handling.
			return super.shouldOverrideUrlLoading(view, url);
		}
		// A missing URL is treated as handled.
		return true;

	}

}
