/*
 * Posted to the main looper by LoadListTask, it calls the RankingView's refreshView through the
 * task and listener chain.
 */
package jp.co.galvetia.appc.sdk.android.ui;

class RefreshRunnable implements Runnable {
	/**
	 * 親インスタンス（内部クラス用）
	 */
	final LoadListTask parent;

	/*
	 * 構築
	 */
	RefreshRunnable( final LoadListTask loadListTask ){
		this.parent = loadListTask;
	}

	@Override
	public void run() {
		parent.parent.owner.refreshView();
	}
}
