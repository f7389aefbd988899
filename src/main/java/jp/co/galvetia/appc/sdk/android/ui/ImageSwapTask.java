/*
 * Runnable that puts a bitmap into an ImageView. It starts the ImageUtils image animation first,
 * so the swap is animated.
 */
package jp.co.galvetia.appc.sdk.android.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ImageSwapTask implements Runnable {
    final BitmapLoadTask owner;

    ImageSwapTask(BitmapLoadTask owner, ImageView imageView, Bitmap bitmap) {
        this.owner = owner;
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    private final ImageView imageView;
    private final Bitmap bitmap;

    @Override
    public void run() {
        imageView.startAnimation(jp.co.galvetia.appc.sdk.android.gamer.ImageUtils.createImageAnimation());
        imageView.setImageBitmap(bitmap);
    }
}
