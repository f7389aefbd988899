/*
 * Runs on the main thread after ViewPostRunnable posts it, adding the view full width and wrap
 * height to the task's container and then making the container visible.
 */
package jp.co.galvetia.appc.sdk.android;

import android.view.View;
import android.widget.LinearLayout;

class ViewAddRunnable2
  implements Runnable
{
  private final View view;
  final ViewPostRunnable task;

  ViewAddRunnable2(ViewPostRunnable task, View view)
  {
    this.task = task;
    this.view = view;
  }

  public void run() {
    this.task.container.addView(this.view, new LinearLayout.LayoutParams(-1, -2));
    this.task.container.setVisibility(View.VISIBLE);
  }
}
