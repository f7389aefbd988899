/*
 * Receiver that SdCardMonitor registers for the media-eject action; it calls onSdCardEjected on
 * the monitor's listener when one is set.
 */
package com.soldarix.lib.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.soldarix.lib.log.Log2;

/**
 * 接收到SD卡"弹出"状态的监听.
 * 
 */
class SdCardEjectReceiver extends BroadcastReceiver {
    final SdCardMonitor monitor;
    
    SdCardEjectReceiver(SdCardMonitor monitor) {
        this.monitor = monitor;
    }
    
    public void onReceive(Context context, Intent intent) {
        Log2.logDebug(SdCardMonitor.TAG, "Received broadcast intent");
        String action = intent.getAction();
        Log2.logDebug(SdCardMonitor.TAG, "Action is " + action);
        
        if (action.equals(Intent.ACTION_MEDIA_EJECT)) {
        	Log2.logDebug(SdCardMonitor.TAG, "SDCard is unmounted");
            // The listener is read when the broadcast arrives, so one cleared through setListener
            // is no longer called.
            if (monitor.listener != null) {
            	monitor.listener.onSdCardEjected();
            }
        } 
    }
}
