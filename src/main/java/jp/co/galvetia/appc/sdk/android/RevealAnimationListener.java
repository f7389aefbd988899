/*
 * When the banner's reveal animation ends, posts a RevealEndTask to the main looper, which tells
 * the BannerLayout that the reveal is over.
 */
package jp.co.galvetia.appc.sdk.android;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;

class RevealAnimationListener extends AnimationListenerAdapter {
  final RevealAnimationTask revealTask;
  
  RevealAnimationListener(RevealAnimationTask revealTask, BannerLayout panel) {
    super(panel);
    this.revealTask = revealTask;
  }
  
  public void onAnimationEnd(Animation animation) {
    Handler handler = new Handler(Looper.getMainLooper());
    RevealEndTask task = new RevealEndTask(this);
    handler.post(task);
  }
}
