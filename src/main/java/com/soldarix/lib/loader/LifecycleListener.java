/*
 * Callbacks for a component that is destroyed, paused, shown or hidden.
 */
package com.soldarix.lib.loader;

public interface LifecycleListener {

	public void onDestroyed();

	
	public void onPaused();

	
	public void onShown();

	
	public void onHidden();
	
}
