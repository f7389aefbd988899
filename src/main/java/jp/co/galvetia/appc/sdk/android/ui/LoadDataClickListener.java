/*
 * On tap, marks the owning RankingView for refresh and runs a LoadListTask on a newly started
 * HandlerThread, one thread per tap, which the task quits when done.
 */
package jp.co.galvetia.appc.sdk.android.ui;

import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;

class LoadDataClickListener implements View.OnClickListener {

    /**
     * 親クラス・インスタンス（内部クラス用）
     */
    final RankingView owner;

    /**
     * 構築
     */
    LoadDataClickListener( final RankingView rankingView ){
        this.owner = rankingView;
    }
	
    @Override
    public void onClick( final View v ) {
        this.owner.refreshRequested = true;

        final HandlerThread handlerThread = new HandlerThread( "BGThread" );
        handlerThread.start();
        new Handler( handlerThread.getLooper() ).post( new LoadListTask( this ) );
    }
}
