/*
 * Posts one Runnable to a Handler on the main looper. start cancels any pending post before
 * posting again, so calling start twice restarts the countdown.
 */
package com.soldarix.lib.util;

import android.os.Handler;
import android.os.Looper;

/**
 * A one-shot timer: once started, onTimeout runs on the main thread after the timeout unless
 * stop is called first.
 */
public abstract class TimeoutTimer {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private long timeout;
	private volatile boolean timedOut = false;
	private final Runnable fire = new Runnable() {
		@Override
		public void run() {
			// The flag is set before onTimeout runs, so isTimedOut is already true inside it. Only
			// start clears the flag; stop leaves it as it is.
			timedOut = true;
			onTimeout();
		}
	};

	public void setTimeout(long timeout) {
		this.timeout = timeout;
	}

	public void start() {
		stop();
		timedOut = false;
		handler.postDelayed(fire, timeout);
	}

	public void stop() {
		handler.removeCallbacks(fire);
	}

	public boolean isTimedOut() {
		return timedOut;
	}

	protected abstract void onTimeout();
}
