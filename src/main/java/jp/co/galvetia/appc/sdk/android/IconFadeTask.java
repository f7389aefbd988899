/*
 * Runs on the Handler given to IconLoadTask. It fades the icon in from 0.1 to full alpha over 1000
 * ms and sets the new bitmap. Clearing selected makes later buildRows calls keep this listener and
 * bitmap instead of loading again.
 */
package jp.co.galvetia.appc.sdk.android;

import android.graphics.Bitmap;
import android.widget.ImageView;

import jp.co.galvetia.appc.sdk.android.gamer.ImageUtils;

class IconFadeTask implements Runnable {
  final IconLoadTask loader;
  
  private final ImageView image;
  
  private final IconItem item;
  
  private final Bitmap bitmap;
  
  IconFadeTask(IconLoadTask task, ImageView image, IconItem item, Bitmap bitmap) {
    this.loader = task;
    this.image = image;
    this.item = item;
    this.bitmap = bitmap;
  }
  
  public void run() {
    this.image.startAnimation(ImageUtils.createAlphaAnimation(0.1F, 1.0F, 1000));
    this.item.selected = false;
    this.image.setImageBitmap(this.bitmap);
  }
}
