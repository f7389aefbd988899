/*
 * Posted by adapters to the view's handler so the ad view is added on that thread. It holds the
 * AdstirView weakly and does nothing when the ad view was not created or the AdstirView is gone.
 */
package com.bribefen.adstir;

import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class ViewAdRunnable implements Runnable {

	private final ViewGroup nextView;
	private final WeakReference adstirViewReference;

	public ViewAdRunnable(AdstirView view, ViewGroup nextView) {
		this.adstirViewReference = new WeakReference(view);
		this.nextView = nextView;
	}

	@Override
	public void run() {
	      AdstirView view = (AdstirView)adstirViewReference.get();

	      if (nextView == null) {
	    	  return;
	      }
	      if (view == null) {
	    	  return;
	      }
	      view.pushSubView(nextView);
	}
}
