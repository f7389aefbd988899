/*
 * Wraps one Toast that uses a custom inflated layout, so callers only set a message and duration;
 * the same Toast and its message TextView are reused for every show.
 */
package com.soldarix.lib.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import jp.co.talrolor.resource.LayoutIds;
import jp.co.talrolor.resource.ViewIds;

/**
 * Toast enhancer implementation.
 */
public class ToastHelper {
	public static final int DURATION_SHORT = Toast.LENGTH_SHORT;
	public static final int DURATION_LONG = Toast.LENGTH_LONG;

	private Toast toast;
	private TextView messageView;

	public ToastHelper(Context context) {
		// A Toast built with new has no view, and show throws until setView is called, so the
		// layout must be attached here.
		this.toast = new Toast(context);

		View layout = LayoutInflater.from(context).inflate(
				LayoutIds.transient_notification, null);
		this.messageView = (TextView) layout.findViewById(ViewIds.toast_message);
		this.messageView.setText("");
		this.toast.setView(layout);
	}

	public void show() {
		this.toast.show();
	}

	/**
	 * Takes DURATION_SHORT or DURATION_LONG; applies to the next show.
	 */
	public void setDuration(final int duration) {
		this.toast.setDuration(duration);
	}

	public void setMessage(final String message) {
		this.messageView.setText(message);
	}

	/**
	 * Duration and message are both set before show, so this call never reuses an older message.
	 */
	public void showMessageWithDuration(final String message, final int duration) {
		this.setDuration(duration);
		this.setMessage(message);
		this.toast.show();
	}

	public void cancel() {
		this.toast.cancel();
	}

	public void showMessage(final String message) {
		this.setMessage(message);
		this.toast.show();
	}
}
