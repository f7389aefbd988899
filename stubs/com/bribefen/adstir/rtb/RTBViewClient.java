// Stand-in for the AdStir RTB view's WebViewClient: the WebView's default handling.
package com.bribefen.adstir.rtb;

import android.content.Context;
import android.webkit.WebViewClient;

class RTBViewClient extends WebViewClient {

	RTBViewClient(Context context) {
	}
}
