/*
 * Callback that MediaScanFinishedReceiver invokes when a media scan finishes.
 */
package com.soldarix.lib.media;

public interface OnScanFinishedListener {
    void onScanFinished();
}
