/*
 * Four sides, each with the clockwise turn in degrees that toDegree hands out, in steps of 90.
 */
package com.soldarix.lib.orientation;

/**
 * Which side of the device is up. The degrees turn content clockwise so that it stays upright.
 */
public enum Side {
	SIDE_TOP_UP(0), SIDE_RIGHT_UP(90), SIDE_BOTTOM_UP(180), SIDE_LEFT_UP(270);

	final int degrees;

	Side(int degrees) {
		this.degrees = degrees;
	}
}
