/*
 * Last step of ContainerRevealTask, run on the main looper: adds the layout to that task's
 * IconPanel at wrap-content size, then shows the panel.
 */
package jp.co.galvetia.appc.sdk.android;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

class ContainerAddTask implements Runnable {
  final ContainerRevealTask task;
  
  private final FrameLayout layout;
  
  ContainerAddTask(ContainerRevealTask task, FrameLayout layout) {
    this.task = task;
    this.layout = layout;
  }
  
  public void run() {
    this.task.panel.addView(this.layout, new ViewGroup.LayoutParams(-2, -2));
    this.task.panel.setVisibility(View.VISIBLE);
  }
}
