/*
 * Feeds each touch to the view's gesture detector and returns the detector's result. It also
 * tracks the change in raw X since the previous event. On release with little movement it starts a
 * 3000 ms AutoHideTimer.
 */
package jp.co.galvetia.appc.sdk.android.ui;

import android.view.MotionEvent;
import android.view.View;

class RankingTouchListener implements View.OnTouchListener {

	final RankingView owner;

	RankingTouchListener(RankingView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		owner.timerRunning = false;
		boolean fling = owner.gestureDetector.onTouchEvent(event);

		final int x = (int)event.getRawX();
		final int y = (int)event.getRawY();
		// The value is positive when the finger moved left since the last event. At ACTION_UP it
		// covers only that final step; for example, lastRawX 200 and x 195 give 5, which is within
		// the threshold of 10.
		final int moveAmount = owner.lastRawX - x;
		owner.lastRawX = x;

		if (event.getAction() == MotionEvent.ACTION_MOVE) {

		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			event.getRawX();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// 素早く動かさず場合はタイマーで隠す処理をする
			// 早い場合はフリング処理＆自動で隠す処理
			if (Math.abs(moveAmount) <= 10 && !owner.timerRunning) {
				AutoHideTimer timer = new AutoHideTimer(this, 3000, 2);
				timer.start();
				owner.timerRunning = true;
			}
		}
		return fling;
	}

}
