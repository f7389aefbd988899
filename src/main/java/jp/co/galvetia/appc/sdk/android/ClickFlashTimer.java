/*
 * Countdown timer that tints an icon briefly as click feedback: every tick puts a LIGHTEN color
 * filter on the image's drawable, and the finish clears it.
 */
package jp.co.galvetia.appc.sdk.android;

import android.graphics.PorterDuff;
import android.os.CountDownTimer;
import android.widget.ImageView;

class ClickFlashTimer extends CountDownTimer {
  final IconClickListener listener;
  
  private final ImageView image;
  
  ClickFlashTimer(IconClickListener listener, long millisInFuture, long countDownInterval, ImageView image) {
    super(millisInFuture, countDownInterval);
    this.listener = listener;
    this.image = image;
  }
  
  public void onFinish() {
    try {
      // A null filter removes the tint, so the icon returns to its normal look.
      this.image.getDrawable().setColorFilter(null);
      this.image.invalidate();
    } catch (Exception localException) {}
  }
  
  public void onTick(long millisUntilFinished) {
    try {
      // This is reapplied on each tick; with IconClickListener's 1000 ms total and 200 ms
      // interval, it is set about every 200 ms for one second.
      this.image.getDrawable().setColorFilter(-862348903, PorterDuff.Mode.LIGHTEN);
      this.image.invalidate();
    } catch (Exception localException) {}
  }
}
