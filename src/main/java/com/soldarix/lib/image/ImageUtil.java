/*
 * Measures, decodes, scales, turns and inspects bitmaps. The decode path first reads an image's
 * bounds with getImageSize. sampleSize then picks a power-of-two subsample, so that the decoded
 * bitmap is no smaller than needed, and decodeScaled scales that result down to fit. The other
 * helpers make new bitmaps from a drawable, rotate or resize existing ones, or scan pixels for
 * alpha.
 */
package com.soldarix.lib.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.soldarix.lib.log.Log2;

import java.io.InputStream;

/**
 * Static bitmap helpers. None of them recycles the bitmap it is given.
 */
public class ImageUtil {
	/**
	 * Reads the bounds of an image file without decoding it. The result is invalid (see
	 * ImageSize.isValid) when the file cannot be read as an image.
	 */
	public static ImageInfo getImageSize(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, only outWidth and outHeight are filled. They stay
		// non-positive when the file is not a readable image, and the ImageInfo carries those
		// values on.
		BitmapFactory.decodeFile(path, options);
		return new ImageInfo(options.outWidth, options.outHeight, path);
	}

	/**
	 * Reads the bounds of the image behind a content or file Uri; invalid on failure.
	 */
	public static ImageSize getImageSize(Context context, Uri uri) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
		} catch (Exception e) {
			// A null stream or a read error lands here and leaves the bounds non-positive.
			Log2.logException(e);
		}
		return new ImageSize(options.outWidth, options.outHeight);
	}

	/**
	 * The largest power of two that keeps a srcWidth x srcHeight image at least reqWidth x
	 * reqHeight. Example: 1000x800 for 300x300 gives 2 (500x400).
	 */
	static int sampleSize(int srcWidth, int srcHeight, int reqWidth, int reqHeight) {
		// reqWidth and reqHeight must be above 0, since they divide here. A source smaller than
		// the request gives ratio 0, which leaves sample at 1.
		int ratio = Math.min(srcWidth / reqWidth, srcHeight / reqHeight);
		int sample = 1;
		while (sample * 2 <= ratio) {
			sample *= 2;
		}
		return sample;
	}

	/**
	 * Decodes a stream of an image that is srcWidth x srcHeight, subsampled so that it stays at
	 * least reqWidth x reqHeight.
	 */
	public static Bitmap decodeSampled(InputStream in, int srcWidth, int srcHeight, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize(srcWidth, srcHeight, reqWidth, reqHeight);
		return BitmapFactory.decodeStream(in, null, options);
	}

	/**
	 * Decodes the file of info, subsampled and then scaled to fit inside max with its aspect
	 * ratio kept. Null on failure.
	 */
	public static Bitmap decodeScaled(ImageInfo info, ImageSize max) {
		if (!ImageSize.isValid(info)) {
			return null;
		}
		// Example: a 4000x3000 file with a 1000x1000 limit gives fit 0.25 and a request of
		// 1000x750. That leads to sample 4 and a 1000x750 decode, which scaleBitmap then keeps at
		// 1000x750.
		float fit = Math.min((float) max.width / info.width, (float) max.height / info.height);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize(info.width, info.height,
				Math.max(1, (int) (info.width * fit)), Math.max(1, (int) (info.height * fit)));
		Bitmap sampled = BitmapFactory.decodeFile(info.getPath(), options);
		// A fit of 1 or more means the image already fits inside max, so it is returned at its
		// decoded size rather than enlarged.
		if (sampled == null || fit >= 1) {
			return sampled;
		}
		Bitmap scaled = scaleBitmap(sampled, max.width, max.height, true);
		// The subsampled bitmap is recycled only when scaling made a new one, so the bitmap being
		// returned is never recycled.
		if (scaled != sampled) {
			sampled.recycle();
		}
		return scaled;
	}

	/**
	 * With keepAspect, scales src to fit inside width x height keeping its aspect ratio;
	 * otherwise to exactly width x height. Gives src itself when the size does not change.
	 */
	public static Bitmap scaleBitmap(Bitmap src, float width, float height, boolean keepAspect) {
		if (keepAspect) {
			// Taking the smaller ratio keeps both sides inside the box. Example: a 400x200 bitmap
			// into 100x100 gives scale 0.25 and a 100x50 result.
			float scale = Math.min(width / src.getWidth(), height / src.getHeight());
			width = src.getWidth() * scale;
			height = src.getHeight() * scale;
		}
		// Rounding can give 0 for a tiny side, so each side is kept at 1 pixel or more, as
		// createScaledBitmap requires.
		return Bitmap.createScaledBitmap(src, Math.max(1, Math.round(width)), Math.max(1, Math.round(height)), true);
	}

	/**
	 * Scales src to the exact size of like.
	 */
	public static Bitmap resizeToMatch(Bitmap src, Bitmap like) {
		return scaleBitmap(src, like.getWidth(), like.getHeight(), false);
	}

	/**
	 * A copy of src turned clockwise by degrees.
	 */
	public static Bitmap rotate(Bitmap src, float degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
	}

	/**
	 * Draws a drawable into a new bitmap of the size of its bounds.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		// Empty bounds still give a 1x1 bitmap, since a bitmap cannot have a side of zero.
		int width = Math.max(1, drawable.getBounds().width());
		int height = Math.max(1, drawable.getBounds().height());
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.translate(-drawable.getBounds().left, -drawable.getBounds().top);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * True when every pixel of bitmap is fully transparent.
	 */
	public static boolean isEmpty(Bitmap bitmap) {
		int width = bitmap.getWidth();
		// A single row buffer keeps memory at width ints however tall the bitmap is. The first
		// pixel with any alpha ends the scan.
		int[] row = new int[width];
		for (int y = 0; y < bitmap.getHeight(); y++) {
			bitmap.getPixels(row, 0, width, 0, y, width, 1);
			for (int pixel : row) {
				if (pixel >>> 24 != 0) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Detaches a drawable from its view. Its bitmap is not recycled, since drawables from
	 * resources share theirs.
	 */
	public static void releaseDrawable(Drawable drawable) {
		if (drawable != null) {
			drawable.setCallback(null);
		}
	}
}
