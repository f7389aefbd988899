/*
 * Runs on the Handler's thread to fade a loaded icon into its button, starting the fade animation
 * before it swaps the bitmap.
 */
package jp.co.galvetia.appc.sdk.android.ui;

import android.graphics.Bitmap;
import android.widget.ImageButton;

import jp.co.galvetia.appc.sdk.android.gamer.ImageUtils;

class IconUpdater implements Runnable {
    final IconLoader loader;

    private final ImageButton button;
    private final Bitmap bitmap;

    IconUpdater(IconLoader loader, ImageButton button, Bitmap bitmap) {
        this.loader = loader;
        this.button = button;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // アニメーションを開始して画像を差し替える
        button.startAnimation(ImageUtils.createFadeAnimation());
        button.setImageBitmap(bitmap);
    }
}
