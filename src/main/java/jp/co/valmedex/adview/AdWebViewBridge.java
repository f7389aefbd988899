/*
 * Receives messages from the expand template's JavaScript and forwards them to the AdExpandView
 * that owns it. ExpandWebViewClient triggers the call after each page load.
 */
package jp.co.valmedex.adview;

import android.util.Log;
import android.webkit.JavascriptInterface;

/**
 * 拡張テンプレートのJavaScriptとの連携クラス
 */
public class AdWebViewBridge {
    final AdExpandView expandView;

    public AdWebViewBridge(AdExpandView expandView) {
        this.expandView = expandView;
    }

    /**
     *  拡張テンプレートの {@link AdWebViewBridge}へのメッセージ。<br />
     *  引数はJavaScript側から渡される引数文字列
     */
    @JavascriptInterface
    public void getAdWebViewMessage(String returnValue) {
        AdLogger.log(Log.DEBUG, "JavascriptInterface.getAdWebViewMessage(): returnValue="
                + returnValue);
        // equals is called on the literal, so a null or any other string from JavaScript is only
        // logged and has no other effect.
        if ("ok".equals(returnValue)) {
            expandView.onOkMessage();
        }
    }
}
