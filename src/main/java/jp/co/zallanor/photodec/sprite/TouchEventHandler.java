/*
 * Handler for the panel's long-press messages. Code 273 cancels the pending long press and then
 * runs onLongPressAt with the MotionEvent carried in obj, code 274 only cancels, and other codes
 * are ignored.
 */
package jp.co.zallanor.photodec.sprite;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

/**
 * 長押し用
 */
class TouchEventHandler extends Handler {

    final DecoPanel panel;

    /**
     * コンストラクタ
     *
     * @param panel 呼び出し元
     */
    TouchEventHandler(DecoPanel panel) {
        this.panel = panel;
    }

    /**
     * 長押し・タップのメッセージを処理する。
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 273) {
            panel.cancelLongPress();
            // For code 273, msg.obj must hold a MotionEvent, otherwise this cast throws.
            MotionEvent event = (MotionEvent) msg.obj;
            panel.onLongPressAt(event);
        } else if (msg.what == 274) {
            panel.cancelLongPress();
        }
    }
}
