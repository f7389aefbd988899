/*
 * WebViewClient for the expand view. Once a page finishes loading, it asks the page's getMessage()
 * function for its message and passes the result to the bridge that the page reaches as "android".
 */
package jp.co.valmedex.adview;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ExpandWebViewClient extends WebViewClient {
    final AdExpandView expandView;

    ExpandWebViewClient(AdExpandView expandView) {
        super();
        this.expandView = expandView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // メッセージを取得できるようにする
        expandView.webView.loadUrl("javascript:android.getAdWebViewMessage(getMessage())");
        AdLogger.log(Log.DEBUG, "ExpandWebViewClient: " + "onPageFinished=" + url);
    }

}
