// Stand-in for the Facebook SDK's login page client (no sign-in service here): no login page is ever opened.
package jp.co.zallanor.photodec.share.facebook;

import android.webkit.WebViewClient;

class FacebookWebViewClient extends WebViewClient {
    final FacebookDialog dialog;

    FacebookWebViewClient(FacebookDialog dialog) {
        this.dialog = dialog;
    }
}
