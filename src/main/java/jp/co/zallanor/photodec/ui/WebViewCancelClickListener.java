/*
 * Finishes the WebViewActivity it was built with when clicked, so the screen that started it shows
 * again.
 */
package jp.co.zallanor.photodec.ui;

import android.view.View;

/**
 * Back button of the web page screen: closes it.
 */
class WebViewCancelClickListener implements View.OnClickListener
{
    final WebViewActivity activity;

    WebViewCancelClickListener(WebViewActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        activity.finish();
    }
}
