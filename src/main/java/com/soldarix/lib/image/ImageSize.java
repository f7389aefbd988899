/*
 * A mutable pair of public pixel dimensions, with a text form such as 640x480 and a check that
 * both sides are positive.
 */
package com.soldarix.lib.image;

/**
 * A width and height in pixels: of an image, the screen or a surface.
 */
public class ImageSize {
	public int width;
	public int height;

	public ImageSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public String describe() {
		return width + "x" + height;
	}

	/**
	 * True when size is non-null and both sides are positive.
	 */
	public static boolean isValid(ImageSize size) {
		return size != null && size.width > 0 && size.height > 0;
	}
}
