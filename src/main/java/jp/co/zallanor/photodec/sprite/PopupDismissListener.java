/*
 * When the text dialog closes, taps are turned off and message 0 is queued on the panel's delay
 * handler, so FlagHandler turns them back on 200 ms later.
 */
package jp.co.zallanor.photodec.sprite;

import jp.co.zallanor.photodec.savedialog.DismissCallback;

class PopupDismissListener implements DismissCallback {
    final LongPressRunnable owner;

    PopupDismissListener(LongPressRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        owner.panel.tapEnabled = false;
        //  Re-enable taps after a short delay
        owner.panel.delayHandler.removeMessages(0);
        // Because pending messages are removed first, a second dismissal restarts the 200 ms wait
        // instead of adding a second message.
        owner.panel.delayHandler.sendEmptyMessageDelayed(0, 200L);
    }
}
