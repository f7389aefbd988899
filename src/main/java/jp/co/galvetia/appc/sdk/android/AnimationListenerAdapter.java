/*
 * Base animation listener that holds a BannerLayout and gives empty start and repeat callbacks, so
 * subclasses only need onAnimationEnd.
 */
package jp.co.galvetia.appc.sdk.android;

import android.view.animation.Animation;

abstract class AnimationListenerAdapter implements Animation.AnimationListener {
  final BannerLayout panel;
  
  AnimationListenerAdapter(BannerLayout panel) {
    this.panel = panel;
  }
  
  public void onAnimationRepeat(Animation animation) {}
  
  public void onAnimationStart(Animation animation) {}
}
