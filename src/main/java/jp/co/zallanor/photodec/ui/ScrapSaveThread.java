/*
 * Runs activity.savePhoto with the given rotation on a worker thread, then sends 819 so
 * ActivityHandler reports the save result on its own thread.
 */
package jp.co.zallanor.photodec.ui;

class ScrapSaveThread extends Thread {
    final PhotoDecoActivity activity;
    private final float degree;

    ScrapSaveThread(PhotoDecoActivity activity, float degree) {
        super();
        this.activity = activity;
        this.degree = degree;
    }

    @Override
    public void run() {
        // If savePhoto throws, the thread ends before sending 819, so no toast is shown.
        activity.savePhoto(degree);
        // MSG_SAVE_SCRAPPED_IMAGE
        activity.handler.sendEmptyMessage(819);
    }
}
