/*
 * Receiver that MediaScannerObserver registers for the media-scanner-finished action; it forwards
 * each such broadcast to that observer's listener.
 */
package com.soldarix.lib.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.soldarix.lib.log.Log2;

class MediaScanFinishedReceiver extends BroadcastReceiver {
    final MediaScannerObserver observer;
    
    MediaScanFinishedReceiver(MediaScannerObserver observer) {
        this.observer = observer;
    }
    
    public void onReceive(Context context, Intent intent) {
        Log2.logDebug(MediaScannerObserver.TAG, "Received broadcast intent");
        String action = intent.getAction();
        Log2.logDebug(MediaScannerObserver.TAG, "Action is " + action);
        
        if (action.equals(Intent.ACTION_MEDIA_SCANNER_FINISHED)) {
            Log2.logDebug(MediaScannerObserver.TAG, "SDCard is ACTION_MEDIA_SCANNER_FINISHED");
            // The listener is read when the broadcast arrives, so a later setListener change
            // applies to the next broadcast, and a null listener is skipped.
            if (observer.listener != null) {
                observer.listener.onScanFinished();
            }
        }
    }
}
