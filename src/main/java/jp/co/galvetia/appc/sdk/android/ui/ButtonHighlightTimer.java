/*
 * Flashes an image button for one second by tinting its foreground drawable on each tick and
 * removing the tint at the end.
 */
package jp.co.galvetia.appc.sdk.android.ui;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.widget.ImageButton;

/**
 * ButtonHighlightTimer
 */
class ButtonHighlightTimer extends CountDownTimer {
	/**
	 * ハイライト表示先のボタン
	 */
	private final ImageButton button;
    /**
     * コンストラクタ。タイマーのオプションは決め打ち
     * @param button ハイライト対象のボタン
     */
	ButtonHighlightTimer(ImageButton button) {
		// A 1000 ms total with 200 ms ticks reapplies the tint about five times.
		super(1000, 200);
		this.button = button;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.os.CountDownTimer#onFinish()
	 */
	public void onFinish() {
		try {
			// Clearing the filter restores the drawable's own colours.
			final Drawable d = button.getDrawable();
			d.setColorFilter(null);
			button.invalidate();
		} catch (Exception e) {
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.os.CountDownTimer#onTick(long)
	 */
	public void onTick(long l) {
		try {
			// If the button has no drawable, the exception is swallowed and the button stays as it
			// is.
			button.getDrawable().setColorFilter(0xCC999999, PorterDuff.Mode.LIGHTEN);
			button.invalidate();
		} catch (Exception e) {
		}
	}
}
