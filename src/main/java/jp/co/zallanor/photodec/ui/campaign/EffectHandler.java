package jp.co.zallanor.photodec.ui.campaign;

import android.os.Handler;
import android.os.Message;

/**
 * @brief   写真に合成するのに使用するハンドラ.<br>
 */
class EffectHandler extends Handler {
	/** 外部のインスタンス. */
	final ImageEffector owner;
	
	/**
	 * コンストラクタ.<br>
	 * @param outer 外部のインスタンス.
	 */
	EffectHandler(ImageEffector outer) {
		super();
		owner = outer;
	}
	
	/**
	 * UIスレッド経由で実行するメソッド.<br>
	 * @param message メッセージ
	 */
	@Override
	public void handleMessage(Message message) {
		// listener and progressDialog must be set before this message arrives. The dialog
		// reference is cleared once it is dismissed.
		owner.listener.onEffectApplied(owner.resultBitmap);
		owner.progressDialog.dismiss();
		owner.progressDialog = null;
	}
}
