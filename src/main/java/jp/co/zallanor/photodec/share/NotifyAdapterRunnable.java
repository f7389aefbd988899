/*
 * Runnable that tells the share dialog's target adapter its data changed, so the target list
 * redraws.
 */
package jp.co.zallanor.photodec.share;

class NotifyAdapterRunnable implements Runnable {

    NotifyAdapterRunnable(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.targetAdapter.notifyDataSetChanged();
    }

    final ShareDialog dialog;
}
