// Stands in for the ad SDK's missing image helper: plain placeholders for its built-in images, downloads, scaling, fades.
package jp.co.galvetia.appc.sdk.android.gamer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public final class ImageUtils {

	/**
	 * The SDK's numbered built-in images, as one solid colour each: buttons carry their word (4
	 * close, 13 and 21 the web list, 14 finish), 22 is the dialog title, 16/18/41 icons, 19 the hint
	 * arrow, the rest panel, frame and tile backgrounds.
	 */
	public static Bitmap loadBuiltInBitmap(int id, boolean cache, Context context) {
		int color = 0xFFE0E0E0;
		String word = null;
		switch (id) {
		case 4: color = 0xFF616161; word = "Close"; break;
		case 13: case 21: color = 0xFF1565C0; word = "More apps"; break;
		case 14: color = 0xFFC62828; word = "Finish"; break;
		case 22: color = 0xFFEF6C00; word = "Recommended"; break;
		case 16: case 18: case 41: color = 0xFF2E7D32; break;
		case 19: color = 0xFFFBC02D; break;
		case 15: case 17: color = 0xFFBDBDBD; break;
		}
		Bitmap bitmap = Bitmap.createBitmap(240, 80, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		if (word != null) {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.WHITE);
			paint.setTextSize(36);
			paint.setTextAlign(Paint.Align.CENTER);
			new Canvas(bitmap).drawText(word, 120, 52, paint);
		}
		return bitmap;
	}

	public static Bitmap loadImage(int id, boolean cache, Context context) {
		return loadBuiltInBitmap(id, cache, context);
	}

	public static Bitmap loadBitmap(int id, boolean cache, Context context) {
		return loadBuiltInBitmap(id, cache, context);
	}

	/** The bytes at url, or null when they cannot be had. */
	public static byte[] fetchImage(String url, boolean cache, Context context) {
		return HttpHelper.downloadBytes(url);
	}

	public static Bitmap downloadBitmap(String url, boolean cache, Context context) {
		byte[] data = fetchImage(url, cache, context);
		return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	public static Bitmap downloadBitmap(String url, Context context) { return downloadBitmap(url, false, context); }
	public static Bitmap fetchBitmap(String url, Context context) { return downloadBitmap(url, false, context); }
	public static Bitmap loadBitmap(String url, Context context) { return downloadBitmap(url, false, context); }
	public static Bitmap loadBitmap(String url, boolean cache, Context context) { return downloadBitmap(url, cache, context); }
	public static Bitmap loadBannerBitmap(String url, boolean cache, Context context) { return downloadBitmap(url, cache, context); }
	public static Bitmap loadIconBitmap(String url, boolean cache, Context context) { return downloadBitmap(url, cache, context); }

	public static Bitmap decodeBitmap(byte[] data, int width, int height) {
		return data == null ? null : resize(BitmapFactory.decodeByteArray(data, 0, data.length), width, height);
	}

	/** Scales to width x height; null stays null. */
	public static Bitmap resize(Bitmap bitmap, int width, int height) {
		return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, Math.max(1, width), Math.max(1, height), true);
	}

	/** Scales to width x height with corners rounded by radius pixels; null stays null. */
	public static Bitmap resizeRounded(Bitmap bitmap, int width, int height, int radius) {
		Bitmap scaled = resize(bitmap, width, height);
		if (scaled == null || radius == 0) {
			return scaled;
		}
		Bitmap rounded = Bitmap.createBitmap(scaled.getWidth(), scaled.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(rounded).drawRoundRect(new RectF(0, 0, scaled.getWidth(), scaled.getHeight()), radius, radius, paint);
		return rounded;
	}

	public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height, int radius) { return resizeRounded(bitmap, width, height, radius); }
	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height, int radius) { return resizeRounded(bitmap, width, height, radius); }
	public static Bitmap createThumbnail(Bitmap bitmap, int width, int height, int radius) { return resizeRounded(bitmap, width, height, radius); }
	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) { return resize(bitmap, width, height); }

	public static AlphaAnimation createAlphaAnimation(float from, float to, int durationMs) {
		AlphaAnimation animation = new AlphaAnimation(from, to);
		animation.setDuration(durationMs);
		return animation;
	}

	/** The fade-in that a newly loaded image appears with. */
	public static Animation fadeInAnimation() { return createAlphaAnimation(0.0F, 1.0F, 500); }
	public static Animation createFadeAnimation() { return fadeInAnimation(); }
	public static Animation createImageAnimation() { return fadeInAnimation(); }
}
