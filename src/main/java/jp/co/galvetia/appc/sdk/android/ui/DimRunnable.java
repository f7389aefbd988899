/*
 * Posted to the UI handler, it waits 500 ms on that thread and then restores the overlay's dimmed
 * color; an interrupted sleep still leads to the reset.
 */
package jp.co.galvetia.appc.sdk.android.ui;

import android.graphics.Color;
import android.widget.FrameLayout;

class DimRunnable implements Runnable {
	
	/**
	 * 親インスタンス（内部クラス用）
	 */
	final PostDimRunnable parent;
	
	private final FrameLayout layout;
	
	DimRunnable( final PostDimRunnable pt , final FrameLayout fl ){
		parent = pt;
		layout = fl;
	}
	
	@Override
	public void run() {
		
		try{
			Thread.sleep( 500 );
		}catch(Exception e){
			
		}
		
		layout.setBackgroundColor( Color.parseColor( "#CC999999" ) );
		layout.invalidate();
		
		return;
	}

}
