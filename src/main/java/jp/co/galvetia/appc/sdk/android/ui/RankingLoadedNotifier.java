/*
 * Posted to the main looper after a load, so the loader's view redraws on the UI thread.
 */
package jp.co.galvetia.appc.sdk.android.ui;

class RankingLoadedNotifier implements Runnable {

	final RankingLoader loader;
	
	RankingLoadedNotifier(RankingLoader loader) {
		this.loader = loader;
	}
	
	@Override
	public void run() {
		loader.owner.refreshView();	
	}

}
