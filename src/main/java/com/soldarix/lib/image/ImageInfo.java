/*
 * Adds a file path to ImageSize. getSize returns the same object, so a later change to its width
 * or height shows through both.
 */
package com.soldarix.lib.image;

/**
 * The size of an image file together with its path.
 */
public class ImageInfo extends ImageSize {
	private final String path;

	public ImageInfo(int width, int height, String path) {
		super(width, height);
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public ImageSize getSize() {
		return this;
	}
}
