/*
 * Loads the image for one icon off the UI thread: reads the IconItem from the ImageView tag, picks
 * a bitmap source, scales it to size by size and posts an IconFadeTask to the Handler.
 * IconRowBuilder starts one of these on a new Thread for each selected icon.
 */
package jp.co.galvetia.appc.sdk.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import jp.co.galvetia.appc.sdk.android.gamer.ImageUtils;

class IconLoadTask implements Runnable {
  final IconRowBuilder builder;
  
  private final ImageView image;
  
  private final Context context;
  
  private final int size;
  
  private final Handler handler;
  
  IconLoadTask(IconRowBuilder builder, ImageView image, Context context, int size, Handler handler) {
    this.builder = builder;
    this.image = image;
    this.context = context;
    this.size = size;
    this.handler = handler;
  }
  
  public void run() {
    try {
      Bitmap imageBitmap;
      // The tag must be an IconItem; if it is missing or wrong, the exception stays inside the try
      // and no image is posted.
      IconItem item = (IconItem)this.image.getTag();
      // WEB_ACTIVITY tiles take a built-in image instead of item.imageUrl; both branches scale the
      // same way.
      if (item.adsAppsId.equals("WEB_ACTIVITY")) {
        imageBitmap = ImageUtils.loadBuiltInBitmap(41, true, this.context);
        imageBitmap = ImageUtils.scaleBitmap(imageBitmap, this.size, this.size, 15);
      } else {
        imageBitmap = ImageUtils.loadIconBitmap(item.imageUrl, true, this.context);
        imageBitmap = ImageUtils.scaleBitmap(imageBitmap, this.size, this.size, 15);
      } 
      // The item goes to the fade task so that selected is cleared only once the bitmap is on
      // screen.
      IconFadeTask fade = new IconFadeTask(this, this.image, item, imageBitmap);
      this.handler.post(fade);
    } catch (Exception localException) {}
  }
}
