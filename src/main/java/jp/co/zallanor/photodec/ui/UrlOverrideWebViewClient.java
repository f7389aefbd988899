/*
 * Decides link by link for WebViewActivity's web view. Returning false lets the view load http and
 * https pages itself. Every other scheme is sent as an ACTION_VIEW intent, and returning true
 * keeps the view on its current page.
 */
package jp.co.zallanor.photodec.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soldarix.lib.log.Log2;

/**
 * Web links stay in the web view; any other scheme (market:, mailto:, ...) is handed to the app
 * that handles it.
 */
class UrlOverrideWebViewClient extends WebViewClient
{
    final WebViewActivity activity;

    UrlOverrideWebViewClient(WebViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // The test is case-sensitive on the raw string, so a link written "HTTP:" takes the intent
        // path.
        if (url.startsWith("http:") || url.startsWith("https:"))
        {
            return false;
        }
        try
        {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
        catch (ActivityNotFoundException e)
        {
            // With no handler the link is only logged under the activity's tag, and true is still
            // returned so the view does not try to load it.
            Log2.warn(activity.tag, "no activity for " + url);
        }
        return true;
    }
}
