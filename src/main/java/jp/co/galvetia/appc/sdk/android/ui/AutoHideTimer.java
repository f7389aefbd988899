/*
 * Runs a one-shot countdown whose only work is at the end: it hides the ranking through the touch
 * listener's owner view and clears that view's timerRunning flag.
 */
package jp.co.galvetia.appc.sdk.android.ui;

import android.os.CountDownTimer;

class AutoHideTimer extends CountDownTimer {

	final RankingTouchListener owner;

	AutoHideTimer(RankingTouchListener owner, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.owner = owner;
	}

	@Override
	public void onFinish() {
		owner.owner.hideRanking();
		owner.owner.timerRunning = false;

	}

	@Override
	public void onTick(long millisUntilFinished) {

	}

}
