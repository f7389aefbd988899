/*
 * Shows the page whose URL arrives in the "menu_item_value" extra, with JavaScript on and loading
 * routed through UrlOverrideWebViewClient. A back button gets WebViewCancelClickListener, and the
 * hardware back key moves through the web history before leaving the screen.
 */
package jp.co.zallanor.photodec.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.Button;

import jp.co.ifreek.photodeco.photodeconew.R;

/**
 * The class to show the web page passed in the intent.
 * 
 */
public class WebViewActivity extends Activity
{

    /** Log tag. */
    String             tag = "WebViewActivity";

    /** Web view. */
    private WebView    webView;

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.web_view);

        webView = (WebView) findViewById(R.id.web_view_item);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setWebViewClient(new UrlOverrideWebViewClient(this));
        webView.loadUrl(getIntent().getStringExtra("menu_item_value"));
        // Overview mode with a wide viewport scales pages laid out wider than the screen so they
        // fit its width.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        Button cancelButton = (Button) findViewById(R.id.back_btn);
        cancelButton.setOnClickListener(new WebViewCancelClickListener(this));

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is consumed with goBack only when the view has history; otherwise the normal back
        // handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack())
        {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
