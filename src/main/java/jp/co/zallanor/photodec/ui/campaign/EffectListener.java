package jp.co.zallanor.photodec.ui.campaign;

import android.graphics.Bitmap;

import java.util.EventListener;

/**
 * 合成の完了を受け取るリスナ.<br>
 */
public interface EffectListener extends EventListener {

	/**
	 * エフェクトが適用された時.<br>
	 */
	void onEffectApplied(Bitmap bitmap);
}
