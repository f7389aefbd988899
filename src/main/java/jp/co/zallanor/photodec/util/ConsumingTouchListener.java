/*
 * Touch listener that reports every event on its view as handled, so none goes further.
 */
package jp.co.zallanor.photodec.util;

import android.view.MotionEvent;
import android.view.View;

public class ConsumingTouchListener implements View.OnTouchListener {

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
	
}
