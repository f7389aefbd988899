/*
 * Reports finished media scans by registering a MediaScanFinishedReceiver with the given context
 * while a listener is set. setListener registers on the first non-null listener and unregisters on
 * null, and the registered flag keeps it to one registration.
 */
package com.soldarix.lib.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.soldarix.lib.log.Log2;

/**
 * Monitor changing of the MediaStore.
 * 
 */
public class MediaScannerObserver {
    protected final static String TAG = "MediaScannerReceiver";
    OnScanFinishedListener listener;
    private BroadcastReceiver receiver;
    private boolean registered = false;
    private Context context;
    
    public MediaScannerObserver(Context context) {
        receiver = new MediaScanFinishedReceiver(this);
        this.context = context;
    }

    public void unregister() {
    	if (registered) {
	        try {
	            context.unregisterReceiver(receiver);
	            // registered stays true if unregisterReceiver throws, so a later call tries again.
	            registered = false;
	        } catch (Exception e) {
	        	Log2.logException(e);
	        }
    	}
    }
    
    public void setListener(OnScanFinishedListener listener) {
        this.listener = listener;
        if (listener == null) {
            unregister();
        } else if (!registered) {
            // Register for broadcasted intents
        	IntentFilter receiverFilter = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_FINISHED);
            // Scanner broadcasts carry a file URI as data, and a filter with no data scheme would
            // not match them.
            receiverFilter.addDataScheme("file");
            context.registerReceiver(receiver, receiverFilter);
            registered = true;
        }
    }
}
