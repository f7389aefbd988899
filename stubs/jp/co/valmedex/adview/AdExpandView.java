// Stand-in for the ad SDK's expanding ad view (no ad service here): its context and WebView, and hooks that do nothing.
package jp.co.valmedex.adview;

import android.content.Context;
import android.webkit.WebView;

public class AdExpandView {
    Context context;
    WebView webView;

    void onOkMessage() {
    }

    void beforeBrowserOpen() {
    }

    void afterBrowserOpen() {
    }

    void onClickFinished() {
    }
}
