/*
 * Redraws the surface with activity.photoBitmap as it stands when run, not when constructed.
 */
package jp.co.zallanor.photodec.ui;

class RefreshRunnable implements Runnable {
    final PhotoDecoActivity activity;

    RefreshRunnable(PhotoDecoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showPhotoOnSurface(activity.photoBitmap);
    }
}
