/*
 * Media scanner client that posts a ScanResultRunnable carrying the scanned uri to
 * activity.handler after each completed scan. Nothing is posted if the activity is destroyed, and
 * the path argument is unused.
 */
package jp.co.zallanor.photodec.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.soldarix.lib.log.Log2;

class MediaScanListener implements MediaScannerConnection.MediaScannerConnectionClient {
    final PhotoDecoActivity activity;

    MediaScanListener(PhotoDecoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaScannerConnected() {
    }

    @Override
    public void onScanCompleted(String path, final Uri uri) {
        Log2.debug("PhotoDecoActivity", "scan finish, destroyed activity? " + activity.destroyed);
        // The check runs at callback time only; LoadImageTask checks destroyed again before
        // decoding.
        if (!activity.destroyed) {
            activity.handler.post(new ScanResultRunnable(this, uri));
        }
    }
}
