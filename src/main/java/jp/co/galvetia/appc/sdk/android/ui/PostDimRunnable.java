/*
 * Runs on a short-lived worker thread started by AdClickListener2 and only hands a DimRunnable to
 * the UI handler, so the delayed color reset is queued on the thread that owns the overlay.
 */
package jp.co.galvetia.appc.sdk.android.ui;

import android.os.Handler;
import android.widget.FrameLayout;

class PostDimRunnable implements Runnable {
	/**
	 * 親インスタンス（内部クラス用）
	 */
	final AdClickListener2 parent;

	private final Handler handler;
	private final FrameLayout layout;
	
	/**
	 * 構築
	 */
	PostDimRunnable(final AdClickListener2 ac , final Handler uiHandler, final FrameLayout fl){
		this.parent = ac;
		handler = uiHandler;
		layout = fl;
	}
	
	@Override
	public void run() {
		
		/* 少し待ってから半透明色に戻すRunnableを用意 */
		final Runnable dim = new DimRunnable( this, layout );
		
		/* UIスレッドに投げる */
		handler.post(dim);
	}

}
