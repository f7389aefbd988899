/*
 * Can be run from any thread, because it posts a ContainerAddTask to the main looper, so the
 * layout is attached to the IconPanel on the UI thread.
 */
package jp.co.galvetia.appc.sdk.android;

import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

class ContainerRevealTask implements Runnable {
  final IconPanel panel;
  
  private final FrameLayout layout;
  
  ContainerRevealTask(IconPanel panel, FrameLayout layout) {
    this.panel = panel;
    this.layout = layout;
  }
  
  public void run() {
    Handler handler = new Handler(Looper.getMainLooper());
    ContainerAddTask task = new ContainerAddTask(this, this.layout);
    handler.post(task);
  }
}
