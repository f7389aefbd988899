package jp.co.zallanor.photodec.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.soldarix.lib.util.BitmapUtil;

public class BitmapUtils {

	/**
	 * Mask bitmapSrc with bitmapMask
	 */
	public static Bitmap maskBitmap(Bitmap bitmapSrc, Bitmap bitmapMask)
	{
		// Width comes from the source and height from the mask. DST_IN keeps source pixels only
		// where the mask is opaque.
		Bitmap resultBitmap = Bitmap
				.createBitmap(bitmapSrc.getWidth(), bitmapMask.getHeight(), Bitmap.Config.ARGB_8888);	
		Canvas mCanvas = new Canvas(resultBitmap);
		Paint mPaint = new Paint();
		mCanvas.drawBitmap(bitmapSrc, 0, 0, null);
		mPaint.setXfermode(new PorterDuffXfermode(
				PorterDuff.Mode.DST_IN));
		mCanvas.drawBitmap(bitmapMask, 0, 0, mPaint);
		return resultBitmap;
	}
	
	/**
	 * Draws the image masked by the mask into a new bitmap of the scaled mask size.
	 * @param bitmapSrc - Image
	 * @param bitmapMask - Mask image (shape)
	 * @param bitmapFrame - not used
	 * @param offsetX - x position of the image
	 * @param offsetY - y position of the image
	 * @param originRate - divisor of the mask scale and of the mask distance from the image
	 * @param degree - rotation of the image
	 * @param screenRate - x position of the mask
	 * @param screenRank - y position of the mask
	 * @param bitmapRate - scale of the mask
	 * @param bitmapRank - rotation of the mask
	 * @return the masked bitmap
	 */
	public static Bitmap drawStamp(Bitmap bitmapSrc, Bitmap bitmapMask, Bitmap bitmapFrame,
			float offsetX, float offsetY, 
			float originRate, float degree,
			float screenRate, float screenRank,
			float bitmapRate, float bitmapRank) {
		
		// Output is the mask scaled by bitmapRate/originRate, so originRate must not be zero. For
		// example, a 200x100 mask with bitmapRate 3 and originRate 2 gives 300x150.
		Bitmap resultBitmap = Bitmap.createBitmap((int)(bitmapMask.getWidth()*bitmapRate/originRate), 
				(int)(bitmapMask.getHeight()*bitmapRate/originRate), Bitmap.Config.ARGB_8888);
		
		drawStampOnCanvas(new Canvas(resultBitmap), bitmapSrc, bitmapMask, bitmapFrame,
				offsetX, offsetY, originRate, degree, 
				screenRate, screenRank, bitmapRate, bitmapRank);
		
		return resultBitmap;
	}
	
	/**
	 * Draw mask and image into Canvas
	 * @param canvas - blend (alpha) on this canvas
	 * @param bitmapSrc - Image
	 * @param bitmapMask - Mask image (shape)
	 * @param bitmapFrame - not used
	 * @param offsetX - x position of the image
	 * @param offsetY - y position of the image
	 * @param originRate - divisor of the mask scale and of the mask distance from the image
	 * @param degree - rotation of the image
	 * @param screenRate - x position of the mask
	 * @param screenRank - y position of the mask
	 * @param bitmapRate - scale of the mask
	 * @param bitmapRank - rotation of the mask
	 */
	private static void drawStampOnCanvas(Canvas canvas, Bitmap bitmapSrc, Bitmap bitmapMask,
			Bitmap bitmapFrame,
			float offsetX, float offsetY, 
			float originRate, float degree,
			float screenRate, float screenRank,
			float bitmapRate, float bitmapRank) {
       
        canvas.save();
        // The mask's anchor, offset + (screen - offset) / originRate, moves to the canvas origin,
        // and the view turns by -bitmapRank about it, so the output lines up with the mask. For
        // example, offsetX 100, screenRate 300 and originRate 2 give 100 + 200 / 2 = 200.
        canvas.translate(-1 * (offsetX + (screenRate - offsetX)/originRate), 
        		-1 * (offsetY + (screenRank - offsetY)/originRate));
        canvas.rotate(-bitmapRank, offsetX + (screenRate - offsetX)/originRate,
        		offsetY + (screenRank - offsetY)/originRate);
        
        Paint paint = new Paint();
        Matrix matrix = new Matrix();
        // The source turns by degree about its own top-left corner before it moves to the offset.
        matrix.postRotate(degree, 0f, 0f);
        matrix.postTranslate(offsetX, offsetY);
		canvas.drawBitmap(bitmapSrc, matrix, null);
		// Both input bitmaps are passed to BitmapUtil.recycle after drawing, so callers must not
		// draw them again.
		BitmapUtil.recycle(bitmapSrc);
		
		paint.setAntiAlias(true);
		paint.setXfermode(new PorterDuffXfermode(
				PorterDuff.Mode.DST_IN));
		
		Matrix matrixMask = new Matrix();
		matrixMask.postScale(bitmapRate/originRate, bitmapRate/originRate);
		// Scale, then rotate, then translate: the mask is sized and turned about its own corner
		// before it is placed at the same anchor used above.
		matrixMask.postRotate(bitmapRank);
		matrixMask.postTranslate(offsetX + ((screenRate - offsetX)/originRate), 
				offsetY + ((screenRank -  offsetY)/originRate));
		canvas.drawBitmap(bitmapMask, matrixMask, paint);
		BitmapUtil.recycle(bitmapMask);
		
        canvas.restore();
	}
}
