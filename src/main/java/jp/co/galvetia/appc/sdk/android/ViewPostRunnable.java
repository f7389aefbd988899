/*
 * Can run on any thread, because it only posts a ViewAddRunnable2 to the main looper, which then
 * adds the view to the container on the main thread.
 */
package jp.co.galvetia.appc.sdk.android;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

class ViewPostRunnable
  implements Runnable
{
  private final View view;
  final ContainerLayout container;

  ViewPostRunnable(ContainerLayout container, View view)
  {
    this.container = container;
    this.view = view;
  }

  public void run() {
    Handler mainThread = new Handler(Looper.getMainLooper());
    mainThread.post(new ViewAddRunnable2(this, this.view));
  }
}
