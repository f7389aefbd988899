/*
 * Flashes an ImageView by lightening its image drawable on each countdown tick and removing the
 * filter when the countdown ends; AdClickListener runs it for one second with 200 ms ticks.
 */
package jp.co.galvetia.appc.sdk.android.ui;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.widget.ImageView;

class ImageFlashTimer extends CountDownTimer {
    final AdClickListener listener;

    private final ImageView imageView;

    ImageFlashTimer(AdClickListener listener, long millisInFuture, long countDownInterval, ImageView imageView) {
        super(millisInFuture, countDownInterval);
        this.listener = listener;
        this.imageView = imageView;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onFinish() {
        try {
            Drawable frame = imageView.getDrawable();
            // Passing null removes the filter so the image returns to normal.
            frame.setColorFilter(null);
            imageView.invalidate();
        } catch (Exception e) {
            // ignored
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onTick(long arg0) {
        try {
            Drawable frame = imageView.getDrawable();
            // Reapplied on every tick; errors such as a missing drawable are ignored and leave the
            // image as it is.
            frame.setColorFilter(-862348903, PorterDuff.Mode.LIGHTEN);
            imageView.invalidate();
        } catch (Exception e) {
            // ignored
        }
    }
}
