/*
 * Starts the banner reveal chain and can be run from any thread. It posts a RevealAnimationTask to
 * the main looper; the listener and RevealEndTask then follow in turn.
 */
package jp.co.galvetia.appc.sdk.android;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

class RevealDelayTask implements Runnable {
  final BannerLayout panel;
  
  private final View view;
  
  private final int delay;
  
  RevealDelayTask(BannerLayout panel, View view, int delay) {
    this.panel = panel;
    this.view = view;
    this.delay = delay;
  }
  
  public void run() {
    Handler handler = new Handler(Looper.getMainLooper());
    RevealAnimationTask animationTask = new RevealAnimationTask(this, this.view, this.delay);
    handler.post(animationTask);
  }
}
