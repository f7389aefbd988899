/*
 * Runs on the main looper after the fade ends, and calls onRevealFinished on the BannerLayout
 * reached through the task chain.
 */
package jp.co.galvetia.appc.sdk.android;

class RevealEndTask implements Runnable {
  final RevealAnimationListener listener;
  
  RevealEndTask(RevealAnimationListener listener) {
    this.listener = listener;
  }
  
  public void run() {
    this.listener.revealTask.task.panel.onRevealFinished();
  }
}
