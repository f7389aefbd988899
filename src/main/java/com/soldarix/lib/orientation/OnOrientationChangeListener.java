/*
 * Callbacks of OrientationDetector. onTransformChanged comes with every accelerometer reading,
 * while one of the four side methods comes only when the side that is up changes.
 */
package com.soldarix.lib.orientation;

/**
 * Told by OrientationDetector, on the main thread, of each reading and of each change of the side
 * that is up.
 */
public interface OnOrientationChangeListener {
	/**
	 * The accelerometer's reading along the device's x, y and z axes, in m/s^2.
	 */
	void onTransformChanged(float x, float y, float z);

	void onOrientationTopUp();

	void onOrientationBottomUp();

	void onOrientationLeftUp();

	void onOrientationRightUp();
}
