/*
 * Opens image pickers for the page on behalf of GamersActivity and hides its spinner as loading
 * nears completion. Each chooser stores the page's callback in the activity's filePathCallback and
 * starts with request code 1, which the activity's onActivityResult answers and then clears.
 */
package jp.co.galvetia.appc.sdk.android;

import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class GamersChromeClient
  extends WebChromeClient
{
  final GamersActivity activity;
  private static final String IMAGE_MIME_TYPE = "image/*";
  private static final String chooserTitle = "画像選択";

  GamersChromeClient(GamersActivity activity)
  {
    this.activity = activity;
  }

  /**
   * While another request is pending, this one is ignored and its callback is never answered.
   */
  public void openGalleryChooser(ValueCallback cb) {
    if (this.activity.filePathCallback != null) {
      return;
    }
    this.activity.filePathCallback = cb;
    Intent intent = new Intent("android.intent.action.GET_CONTENT");
    intent.addCategory("android.intent.category.OPENABLE");
    intent.setType("image/*");
    this.activity.startActivityForResult(intent, 1);
  }

  public void openCameraChooser(ValueCallback cb, String acceptType) {
    if (this.activity.filePathCallback != null) {
      return;
    }
    this.activity.filePathCallback = cb;
    Intent intent = this.activity.createImageChooserIntent();
    this.activity.startActivityForResult(intent, 1);
  }

  /**
   * acceptType and capture are not used; every request gets the camera-or-gallery chooser.
   */
  public void openAcceptChooser(ValueCallback cb, String acceptType, String capture) {
    openCameraChooser(cb, acceptType);
  }

  /**
   * Progress above 80 hides the spinner early: 81 hides it, while 80 leaves it showing.
   */
  public void onProgressChanged(WebView view, int newProgress) {
    if (newProgress > 80) {
      if ((this.activity.progressBar != null) && 
        (this.activity.progressBar.getVisibility() == View.VISIBLE)) {
        this.activity.progressBar.setIndeterminate(false);
        this.activity.progressBar.setVisibility(View.GONE);
      }
    }
  }
}
