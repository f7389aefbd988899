/*
 * Posted by MediaScanListener onto the activity's handler; each run creates and executes a new
 * LoadImageTask for the scanned uri.
 */
package jp.co.zallanor.photodec.ui;

import android.net.Uri;

class ScanResultRunnable implements Runnable {
    final MediaScanListener listener;
    private final Uri uri;

    ScanResultRunnable(MediaScanListener listener, Uri uri) {
        this.listener = listener;
        this.uri = uri;
    }

    @Override
    public void run() {
        new LoadImageTask(listener.activity, uri).execute();
    }
}
