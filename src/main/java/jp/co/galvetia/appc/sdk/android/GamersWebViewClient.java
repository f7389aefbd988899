/*
 * Keeps GamersActivity's spinner in step with page loads, hands non-web links to other apps and
 * closes the activity when a load fails. It reads the activity's progressBar field, which is null
 * before onStart builds it and after onDestroy.
 */
package jp.co.galvetia.appc.sdk.android;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class GamersWebViewClient
  extends WebViewClient
{
  final GamersActivity activity;

  GamersWebViewClient(GamersActivity activity)
  {
    this.activity = activity;
  }

  public void onPageFinished(WebView view, String url) {
    if ((this.activity.progressBar != null) && 
      (this.activity.progressBar.getVisibility() == View.VISIBLE)) {
      this.activity.progressBar.setIndeterminate(false);
      this.activity.progressBar.setVisibility(View.GONE);
    }
  }

  /**
   * Shows the spinner again for each new page, including after GamersChromeClient hid it at 80
   * percent.
   */
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    if ((this.activity.progressBar != null) && 
      (this.activity.progressBar.getVisibility() == View.GONE)) {
      this.activity.progressBar.setIndeterminate(true);
      this.activity.progressBar.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Any scheme other than http or https, such as a mailto link, goes to a VIEW intent and returns
   * true so the WebView does not load it; if no app handles it, the link is dropped silently. http
   * and https return false and load in place.
   */
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    boolean overrideURL = false;
    if ((!url.startsWith("http:")) && (!url.startsWith("https:"))) {
      Uri uri = Uri.parse(url);
      Intent intent = new Intent("android.intent.action.VIEW", uri);
      try {
        this.activity.startActivity(intent);
      } catch (ActivityNotFoundException e) {
      }
      overrideURL = true;
    }
    return overrideURL;
  }

  /**
   * Any load error shows a long toast with the description and then closes the activity.
   */
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    Context context = this.activity.getApplicationContext();
    Toast.makeText(context, "network error" + description, Toast.LENGTH_LONG).show();
    this.activity.closeActivity();
  }
}
