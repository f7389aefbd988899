/*
 * Opens the text input dialog for a text label at the point of a long press. The dialog is created
 * on the panel the first time and reused afterwards. Its dismiss listener is a
 * PopupDismissListener, which blocks taps briefly after the dialog closes.
 */
package jp.co.zallanor.photodec.sprite;

import android.view.MotionEvent;

import a.a.g.c;
import a.a.m.f;
import jp.co.zallanor.photodec.savedialog.InputTextDialog;

/**
 * Runnable used when long pressing the sprite.
 */
class LongPressRunnable implements Runnable {
    private final MotionEvent event;
    private final TextLabel target;
    final DecoPanel panel;

    /**
     * コンストラクタ。
     * 
     * @param panel 呼び出し元
     * @param event キャンバス上のモーションイベント
     * @param target 編集対象のテキストラベル
     */
    LongPressRunnable(DecoPanel panel, MotionEvent event, TextLabel target) {
        this.panel = panel;
        this.event = event;
        this.target = target;
    }

    /**
     * スレッドの実行メソッド
     */
    @Override
    public void run() {
        if (panel.editorState == null) {
            // Create
            panel.editorState = new InputTextDialog(c.r_2);
            panel.editorState.setCloseListener(new PopupDismissListener(this));
        }
        // The dialog is shown only when it is not already showing, so repeated long presses do not
        // reopen it.
        if (panel.editorState == null || !panel.editorState.isShowing()) {
            panel.editorState.show2(f.c(event.getX(), event.getY()), target);
        }
    }
}
