/*
 * Runs on the main looper. It adds the banner view to the BannerLayout, centered horizontally at
 * bannerWidth with 20-pixel top and bottom margins, and shows the layout. It then plays one set: a
 * 500 ms slide down from above, followed later by a 1000 ms fade out.
 */
package jp.co.galvetia.appc.sdk.android;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import jp.co.galvetia.appc.sdk.android.gamer.ImageUtils;

class RevealAnimationTask implements Runnable {
  final RevealDelayTask task;
  
  private final View view;
  
  private final int delay;
  
  RevealAnimationTask(RevealDelayTask task, View view, int delay) {
    this.task = task;
    this.view = view;
    this.delay = delay;
  }
  
  public void run() {
    android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(this.task.panel.bannerWidth, -2);
    params.gravity = 1;
    params.setMargins(0, 20, 0, 20);
    this.task.panel.addView(this.view, params);
    this.task.panel.setVisibility(View.VISIBLE);
    AnimationSet as = new AnimationSet(true);
    // slide in from above, then fade out after the display time
    TranslateAnimation trans = new TranslateAnimation(0.0F, 0.0F, (this.task.panel.bannerHeight * -1) * this.task.panel.slideFactor, 0.0F);
    trans.setDuration(500L);
    trans.setFillEnabled(true);
    trans.setFillAfter(true);
    as.addAnimation(trans);
    AlphaAnimation aa = ImageUtils.createAlphaAnimation(1.0F, 0.0F, 1000);
    aa.setFillEnabled(true);
    // Fill-after keeps the faded state, so the banner does not snap back to visible before
    // onRevealFinished runs.
    aa.setFillAfter(true);
    // The offset counts from the set's start: with delay 3 the fade begins at 4000 ms, so the
    // banner stays fully shown for 3.5 s after the slide.
    aa.setStartOffset((1000 * this.delay + 1000));
    RevealAnimationListener l = new RevealAnimationListener(this, this.task.panel);
    aa.setAnimationListener(l);
    as.addAnimation(aa);
    this.task.panel.startAnimation(as);
  }
}
