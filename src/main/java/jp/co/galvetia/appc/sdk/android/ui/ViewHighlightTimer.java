/*
 * Same one-second flash as ButtonHighlightTimer, but it tints the view's background instead of an
 * image drawable, so it works on any view.
 */
package jp.co.galvetia.appc.sdk.android.ui;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.View;

/**
 * ViewHighlightTimer
 */
class ViewHighlightTimer extends CountDownTimer {
	/**
	 * ハイライト表示先のビュー
	 */
	private final View view;
    /**
     * コンストラクタ。タイマーのオプションは決め打ち
     * @param view ハイライト対象のビュー
     */
	ViewHighlightTimer(View view) {
		// 1000 ms total with a tick every 200 ms.
		super(1000, 200);
		this.view = view;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.os.CountDownTimer#onFinish()
	 */
	public void onFinish() {
		try {
			final Drawable d = view.getBackground();
			// Clearing the filter returns the background to normal.
			d.setColorFilter(null);
			view.invalidate();
		} catch (Exception e) {
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.os.CountDownTimer#onTick(long)
	 */
	public void onTick(long l) {
		try {
			// A view with no background throws here, and the exception is ignored.
			view.getBackground().setColorFilter(0xCC999999, PorterDuff.Mode.LIGHTEN);
			view.invalidate();
		} catch (Exception e) {
		}
	}
}
