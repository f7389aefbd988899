/*
 * Scheduled by AdstirView while attached to refresh the view's weights; the constructor ignores
 * its second argument.
 */
package com.bribefen.adstir;

/**
 * 定期的に呼ばれる
 */
class WeightRunnable implements Runnable {

	final AdstirView adstirView;

	public WeightRunnable(AdstirView adstirView, AdstirView context) {
		this.adstirView = adstirView;
	}

	@Override
	public void run() {
		adstirView.weights.request();
	}
}
