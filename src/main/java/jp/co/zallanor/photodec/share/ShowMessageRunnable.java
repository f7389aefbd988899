/*
 * Runnable that shows a toast on the share dialog with the message given at construction.
 */
package jp.co.zallanor.photodec.share;

class ShowMessageRunnable implements Runnable {

    ShowMessageRunnable(ShareDialog dialog, String s) {
        this.dialog = dialog;
        message = s;
    }

    @Override
    public void run() {
        dialog.showToast(message);
    }

    final ShareDialog dialog;
    private final String message;

}
