/*
 * Loads a banner image from a path, scales it to a size-by-size square and passes it to the
 * Handler, which runs a BitmapApplyTask to show it in the target view. Loading and scaling happen
 * on whatever thread calls run; only the view update goes through the Handler.
 */
package jp.co.galvetia.appc.sdk.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import jp.co.galvetia.appc.sdk.android.gamer.ImageUtils;

class BitmapLoadTask implements Runnable {
  final BannerLayout panel;
  
  private final String path;
  
  private final Context context;
  
  private final int size;
  
  private final Handler handler;
  
  private final ImageView target;
  
  BitmapLoadTask(BannerLayout panel, String path, Context context, int size, Handler handler, ImageView target) {
    this.panel = panel;
    this.path = path;
    this.context = context;
    this.size = size;
    this.handler = handler;
    this.target = target;
  }
  
  public void run() {
    try {
      Bitmap imageBitmap = ImageUtils.loadBannerBitmap(this.path, true, this.context);
      // Width and height both take size, so the result is square whatever the source shape.
      imageBitmap = ImageUtils.scaleBitmap(imageBitmap, this.size, this.size, 10);
      BitmapApplyTask applyTask = new BitmapApplyTask(this, this.target, imageBitmap);
      // Android views may only be changed on the thread that owns them, so the bitmap is posted
      // rather than set here.
      this.handler.post(applyTask);
    } catch (Exception localException) {}
  }
}
