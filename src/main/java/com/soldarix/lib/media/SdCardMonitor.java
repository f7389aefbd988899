/*
 * Watches external storage through two receivers, one for eject and one for mount broadcasts, and
 * both call the listener held here. setListener registers the pair together on the first non-null
 * listener and unregisters both on null. The registered flag prevents a second registration.
 * isSdCardMounted instead reports the current state on demand.
 */
package com.soldarix.lib.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;

import com.soldarix.lib.log.Log2;

/**
 * Monitor change of SD Card.
 * 
 */
public class SdCardMonitor {
    protected final static String TAG = "SDCardReceiver";
    SdCardListener listener;
    private BroadcastReceiver ejectReceiver;
    private BroadcastReceiver mountReceiver;
    private boolean registered = false;
    private Context context;
    
    public SdCardMonitor(Context ctx) {
        ejectReceiver = new SdCardEjectReceiver(this);
        mountReceiver = new SdCardMountReceiver(this);
        context = ctx;
    }

    /**
     * 判断当前SD卡是否被挂载.
     */
    public static boolean isSdCardMounted() {
    	// if android.os.Environment.getExternalStorageState() is MEDIA_MOUNTED
    	// then sd card is mounted
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
    
    public void unregisterReceivers() {
    	if (registered) {
	        try {
	            context.unregisterReceiver(ejectReceiver);
	            context.unregisterReceiver(mountReceiver);
	            // registered stays true when either call throws, so a later call tries both again.
	            registered = false;
	        } catch (Exception e) {
	        	Log2.logException(e);
	        }
    	}
    }
    
    public void setListener(SdCardListener listener) {
        this.listener = listener;
        if (listener == null) {
            unregisterReceivers();
        } else if (!registered) {
            IntentFilter ejectFilter = new IntentFilter(Intent.ACTION_MEDIA_EJECT);
            IntentFilter mountFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
            // Both filters need the file scheme because these broadcasts carry the volume's file
            // URI as data; without it they would not match.
            ejectFilter.addDataScheme("file");
            mountFilter.addDataScheme("file");
            context.registerReceiver(ejectReceiver, ejectFilter);
            context.registerReceiver(mountReceiver, mountFilter);
            registered = true;
        }
    }
}
