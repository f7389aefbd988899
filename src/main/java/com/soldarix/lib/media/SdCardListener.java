/*
 * Callbacks that SdCardMonitor's receivers invoke when external storage is mounted or ejected.
 */
package com.soldarix.lib.media;

public interface SdCardListener {
    void onSdCardMounted();
    void onSdCardEjected();
}
