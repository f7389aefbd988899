/*
 * Wraps a BroadcastReceiver for a single action and category pair; a null or empty value falls
 * back to the defaults. setListener with a listener registers the receiver with an IntentFilter
 * for that pair, and setListener with null unregisters it. send and the static helpers broadcast
 * an intent that carries an action and a category. onReceive passes an intent to the listener only
 * when its action equals the stored action.
 */
package com.soldarix.lib.loader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.soldarix.lib.log.Log2;

/**
 * 
 * Generic controller for listening to the broadcast intents with set action
 * and category
 *  
 */
public class BroadcastController extends BroadcastReceiver {

	
	private static final String TAG = "BroadcastReceiverController";
	public static final String DEFAULT_CATEGORY = "com.soldarix.lib.category.broadcast_category";
	public static final String DEFAULT_ACTION = "com.soldarix.lib.action.broadcast_action";
	private BroadcastListener listener;
	private String action = DEFAULT_ACTION; 
	private String category = DEFAULT_CATEGORY; 
	private Context context;
	/**
	 * True between registerReceiver and unregister, so unregister does nothing when the receiver
	 * was never registered.
	 */
	private boolean registered;
	
	
	public BroadcastController(Context context) {
		this.context = context;
	}
	
	public BroadcastController(Context context, String action, String category) {
		this.context = context;
		setAction(action);
		setCategory(category);
	}
	
	public static void sendDefaultBroadcast(Context context) {
		sendBroadcast(context, DEFAULT_ACTION, DEFAULT_CATEGORY);
	}
	
	
	public static void sendBroadcast(Context context, String action, String category) {
		Intent intent = new Intent();
		// Only null is replaced here; an empty action or category is sent as given, unlike in the
		// setters.
		if (action == null) {
			action = DEFAULT_ACTION;
		}
		intent.setAction(action);
		if (category == null) {
			category = DEFAULT_CATEGORY;
		}
		intent.addCategory(category);
		context.sendBroadcast(intent);
	}
	
	public void unregister() {
		if (registered) {
			try {
				// The flag is cleared before the call, so a failed unregister is logged and not
				// tried again.
				registered = false;
				context.unregisterReceiver(this);
			} catch (Exception e) {
				Log2.exception(e);
			}
		}
	}
	
	public void setListener(final BroadcastListener listener) {
		this.listener = listener;
		if (listener == null) {
			unregister();
		} else {
			// The filter uses the action and category as they are at this moment; calling
			// setAction or setCategory later changes only the check in onReceive, not the
			// registered filter.
			IntentFilter filter = new IntentFilter(action);
			filter.addCategory(category); // filter off all other broadcasts
			context.registerReceiver(this, filter);
			registered = true;
		}
	}
	
	
	public void setAction(String action) {
		this.action = action;
		if (this.action == null || this.action.equals("")) {
			this.action = DEFAULT_ACTION;
		}
	}
	
	public void send() {
		sendBroadcast(context, action, category);
	}
	
	public void setCategory(String category) {
		this.category = category;
		if (this.category == null || this.category.equals("")) {
			this.category = DEFAULT_CATEGORY;
		}
	}
	
	public String getAction() {
		return action;
	}
	
	public String getCategory() {
		return category;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		String action = intent.getAction();
		Log2.info(TAG, "Received broadcast intent Action is "
				+ action);
		
		// The local action shadows the field, so the comparison is against this.action, the stored
		// one.
		if (action != null && action.equals(this.action) && listener != null) {
			
			listener.onBroadcast(intent);
			
		}
	}
	
}
