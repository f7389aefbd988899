/*
 * Flashes a view by lightening its background drawable on each countdown tick and clearing the
 * filter at the end; AdBannerView runs it for one second with 200 ms ticks.
 */
package jp.co.galvetia.appc.sdk.android.ui;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.View;

class ViewFlashTimer extends CountDownTimer {
    final AdBannerView banner;

    private final View view;

    ViewFlashTimer(AdBannerView banner, long millisInFuture, long countDownInterval, View view) {
        super(millisInFuture, countDownInterval);
        this.banner = banner;
        this.view = view;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onFinish() {
        try {
            Drawable d = view.getBackground();
            d.setColorFilter(null);
            view.invalidate();
        } catch (Exception e) {
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onTick(long millisUntilFinished) {
        try {
            Drawable d = view.getBackground();
            // Tints the background, not the content, so buttons whose picture is their background,
            // such as the web and finish buttons, are the ones that visibly flash.
            d.setColorFilter(-862348903, PorterDuff.Mode.LIGHTEN);
            view.invalidate();
        } catch (Exception e) {
        }
    }

}
