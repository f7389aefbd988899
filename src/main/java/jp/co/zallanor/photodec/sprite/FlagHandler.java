/*
 * Handler that sets tapEnabled back to true on the panel when message 0 arrives;
 * PopupDismissListener sends that message with a 200 ms delay after turning taps off.
 */
package jp.co.zallanor.photodec.sprite;

import android.os.Handler;
import android.os.Message;

/**
 * フラグ制御用
 */
class FlagHandler extends Handler {
    final DecoPanel panel;

    /**
     * コンストラクタ
     *
     * @param panel 呼び出し元
     */
    FlagHandler(DecoPanel panel) {
        this.panel = panel;
    }

    /**
     * 遅延メッセージを受け取るとタップを再び有効にする。
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                panel.tapEnabled = true;
                break;
            default:
                break;
        }
    }
}
