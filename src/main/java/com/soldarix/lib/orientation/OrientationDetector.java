/*
 * Registers itself for the default accelerometer when a listener is set, and classifies each
 * reading by its larger in-plane axis. It calls the listener's side method only when the side
 * changes. side starts null, so the first decisive reading always produces a side callback.
 * release unregisters and drops the listener, after which any reading that still arrives is
 * ignored.
 */
package com.soldarix.lib.orientation;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Finds which side of the device is up from the accelerometer and tells the listener when it
 * changes. Readings too flat to tell (under FLAT_LIMIT in the screen's plane) keep the last side.
 */
public class OrientationDetector implements SensorEventListener {
	static final float FLAT_LIMIT = 3.0f;

	private final SensorManager sensorManager;
	private OnOrientationChangeListener listener;
	private Side side;

	public OrientationDetector(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	/**
	 * Sets the listener and starts listening to the accelerometer.
	 */
	public void setListener(OnOrientationChangeListener listener) {
		this.listener = listener;
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// A device without an accelerometer gets no readings and so no callbacks.
		if (sensor != null) {
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	public void release() {
		sensorManager.unregisterListener(this);
		listener = null;
	}

	/**
	 * The clockwise turn in degrees (0, 90, 180 or 270) that keeps content upright on side.
	 */
	public static int toDegree(Side side) {
		return side.degrees;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (listener == null) {
			return;
		}
		float x = event.values[0];
		float y = event.values[1];
		listener.onTransformChanged(x, y, event.values[2]);
		Side next = side;
		// Ties go to the y axis. Examples: x 1, y 9.8 gives top up; x -9.8, y 0.5 gives left up; x
		// 2, y 2.5 is under FLAT_LIMIT on both axes and keeps the previous side.
		if (Math.abs(y) >= Math.abs(x) && Math.abs(y) >= FLAT_LIMIT) {
			next = y > 0 ? Side.SIDE_TOP_UP : Side.SIDE_BOTTOM_UP;
		} else if (Math.abs(x) > Math.abs(y) && Math.abs(x) >= FLAT_LIMIT) {
			next = x > 0 ? Side.SIDE_RIGHT_UP : Side.SIDE_LEFT_UP;
		}
		if (next == side) {
			return;
		}
		side = next;
		switch (side) {
		case SIDE_TOP_UP:
			listener.onOrientationTopUp();
			break;
		case SIDE_BOTTOM_UP:
			listener.onOrientationBottomUp();
			break;
		case SIDE_LEFT_UP:
			listener.onOrientationLeftUp();
			break;
		default:
			listener.onOrientationRightUp();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
