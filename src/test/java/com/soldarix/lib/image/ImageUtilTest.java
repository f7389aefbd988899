/*
 * Checks ImageUtil.decodeSampled and CropUtil's rectangle and circle crops on real bitmaps.
 * Robolectric's native graphics mode is used so that pixel reads and PNG encoding behave as on a
 * device.
 */
package com.soldarix.lib.image;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageUtilTest {

	/** The sample is the largest power of two that keeps the image at least the requested size. */
	@Test
	public void sampledDecodeKeepsAtLeastTheRequestedSize() {
		// 1000x800 asked for 300x300: a sample of 2 gives 500x400, both still at least 300, while
		// 4 would give 250x200, which is too small.
		Bitmap photo = decodeSampled(1000, 800, 300, 300);
		assertEquals(500, photo.getWidth());
		assertEquals(400, photo.getHeight());
		// 240x320 asked for 120x120: a sample of 2 gives 120x160, exactly the width asked for,
		// while 4 would give only 60 across.
		Bitmap thumbnail = decodeSampled(240, 320, 120, 120);
		assertEquals(120, thumbnail.getWidth());
		assertEquals(160, thumbnail.getHeight());
	}

	/** A turned rectangle comes out upright: with 90 degrees it runs down from its corner, its right end lowest. */
	@Test
	public void cropOfATurnedRectangleIsUpright() {
		Bitmap src = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		src.eraseColor(Color.RED);
		// Rows 0-49 stay red and rows 50-99 turn blue, so the rows a crop covers decide its
		// colours.
		src.setPixels(filled(100 * 50, Color.BLUE), 0, 100, 0, 50, 100, 50);
		// (60, 30) is the corner. Turned 90 degrees, the 40-pixel length runs down rows 30-70, so
		// crop x 5 lands near row 35 (red) and crop x 35 near row 65 (blue).
		Bitmap crop = CropUtil.cropRect(src, new PointF(60, 30), 40, 20, 90, false);
		assertEquals(40, crop.getWidth());
		assertEquals(20, crop.getHeight());
		assertEquals(Color.RED, crop.getPixel(5, 10));
		assertEquals(Color.BLUE, crop.getPixel(35, 10));
	}

	@Test
	public void cropOfACircleIsTransparentOutsideIt() {
		Bitmap src = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		src.eraseColor(Color.RED);
		Bitmap crop = CropUtil.cropCircle(src, new PointF(30, 30), 40, 30, true);
		assertEquals(40, crop.getWidth());
		// (1, 1) and (38, 38) lie about 27 and 25 pixels from the middle of the 40-pixel square,
		// outside a circle of radius 20, so they are fully transparent.
		assertEquals(0, Color.alpha(crop.getPixel(1, 1)));
		assertEquals(0, Color.alpha(crop.getPixel(38, 38)));
		// The middle pixel is inside the circle and keeps the source red unchanged.
		assertEquals(Color.RED, crop.getPixel(20, 20));
	}

	private static Bitmap decodeSampled(int width, int height, int reqWidth, int reqHeight) {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		// A blank PNG of the given size is decoded from a stream, and the same width and height
		// are passed as the source size.
		return ImageUtil.decodeSampled(new ByteArrayInputStream(png.toByteArray()), width, height, reqWidth, reqHeight);
	}

	private static int[] filled(int count, int color) {
		int[] pixels = new int[count];
		java.util.Arrays.fill(pixels, color);
		return pixels;
	}
}
