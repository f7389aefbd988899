/*
 * Event listener callbacks that each receive a boolean flag, one for state changes, one for
 * status.
 */
package biz.quataren.push.android.sdk;

import java.util.EventListener;

public interface StateChangeListener extends EventListener {
	public abstract void onStateChanged(boolean paramBoolean);

	public abstract void onStatusChanged(boolean paramBoolean);
}
