/*
 * BitmapLoadTask posts this through its Handler, so the prepared bitmap is set on the ImageView on
 * that Handler's thread.
 */
package jp.co.galvetia.appc.sdk.android;

import android.graphics.Bitmap;
import android.widget.ImageView;

class BitmapApplyTask implements Runnable {
  final BitmapLoadTask task;
  
  private final ImageView view;
  
  private final Bitmap bitmap;
  
  BitmapApplyTask(BitmapLoadTask task, ImageView view, Bitmap bitmap) {
    this.task = task;
    this.view = view;
    this.bitmap = bitmap;
  }
  
  public void run() {
    this.view.setImageBitmap(this.bitmap);
  }
}
