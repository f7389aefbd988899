/*
 * Applies effects that a colour matrix cannot express: sepia and monotone through filter objects,
 * and mosaic, fisheye and toy camera through native routines. applyEffect copies the input into a
 * mutable RGB_565 bitmap, hands only that copy to the chosen effect and recycles it afterwards.
 * The toy effect builds per-channel tone curves, turns them into lookup tables sized to the
 * RGB_565 channel depths, and then paints a radial gradient over the result. applyEffectTiled
 * walks the input in 400-pixel tiles and writes into a new bitmap with the input's config.
 */
package com.soldarix.lib.imageprocessing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import com.soldarix.lib.log.Log2;

public class ColorProcessor {

    private static final String TAG = "ColorProcessing";
    /**
     * Creating this object first initialises ImageProcessingNativeLib, which loads the native
     * library.
     */
    ImageProcessingNativeLib nativeLib;
    
    public ColorProcessor() {
    	nativeLib = new ImageProcessingNativeLib();
    }
    
    public Bitmap applyEffect(Bitmap bitmap, ColorEffect colorEffect) {
    	Bitmap resultBitmap = null;
    	if(bitmap == null)
    		return null;
    	
    	int w = bitmap.getWidth();
    	int h = bitmap.getHeight();
    	
    	int[] inPixels = new int[w * h];
    	// The native routines and their result bitmaps work in RGB_565, which matches the 31/63/31
    	// lookup tables built for the toy effect.
    	Bitmap tmpBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
    	tmpBitmap.getPixels(inPixels, 0, w, 0, 0, w, h);
		switch (colorEffect) {
			case ESepia:
				resultBitmap = new SepiaFilter().apply(tmpBitmap);
				tmpBitmap.recycle();
				break;
			case EMonotone:
				resultBitmap = new MonotoneFilter().apply(tmpBitmap);
				tmpBitmap.recycle();
				break;
			case EMosaic:
				resultBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
				// Passes 4 and 4 as the maximum mosaic sizes in x and y.
				nativeLib.createMosaic(tmpBitmap, resultBitmap, 4, 4, w, h);
				tmpBitmap.recycle();
				break;
			case EFisheye:
				resultBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
				// Device ID 0 is passed for the fisheye routine.
				nativeLib.createFishEye(0, tmpBitmap, resultBitmap, w, h);
				tmpBitmap.recycle();
				break;
			case EToy:

			  	ToneCurve toneCurve[] = new ToneCurve[3]; //Red , Green, Blue level out

				// Each curve starts as the straight line from (0,0) to (1,1), which maps every
				// value to itself.
				toneCurve[0] = new ToneCurve(0.0f, 1.0f, 0.0f, 1.0f);
				toneCurve[1] = new ToneCurve(0.0f, 1.0f, 0.0f, 1.0f);
				toneCurve[2] = new ToneCurve(0.0f, 1.0f, 0.0f, 1.0f);
				// Red becomes an S-curve: inputs below 0.2 go to 0 and inputs above 0.8 go to 1.
				toneCurve[0].insertKnot(0.20f, 0.00f);
				toneCurve[0].insertKnot(0.80f, 1.00f);
				// sortKnots keeps the inner knots in x order, which the spline lookup relies on;
				// it leaves the end points in place.
				toneCurve[0].sortKnots();

				// Green is lifted in the upper mid-tones (0.73 to 0.80), and blue is lowered (0.60
				// to 0.42).
				toneCurve[1].insertKnot(0.73f, 0.80f);
				toneCurve[1].sortKnots();

				toneCurve[2].insertKnot(0.60f, 0.42f);
				toneCurve[2].sortKnots();

				// The maximum values 31, 63 and 31 are the 5-, 6- and 5-bit channel ranges. Each
				// table has 256 entries, but only indices 0 to m are written.
				int red[]   = toneCurve[0].buildLookup(31);
				int green[] = toneCurve[1].buildLookup(63);
				int blue[]  = toneCurve[2].buildLookup(31);

				resultBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
				nativeLib.createToyCam(tmpBitmap, resultBitmap, red, green, blue, w, h);
				Paint vPaint = new Paint();

				// The gradient radius is the shorter side, widened for long frames. For 800x400
				// the ratio is 2.0, so offsetW = max(133, 133) and the radius is 533. For 500x500
				// no offset is added and the radius is 500.
				int shape_size = Math.min(w, h);
				int dd = Math.max(w, h);
				int offsetW = 0;

				if((dd / (shape_size * 1.0f)) > 1.3f) {
					offsetW = Math.max(Math.abs(w - h)/3, shape_size/3);
				}

				// darken the corners with a radial vignette
				RadialGradient shader = new RadialGradient(w / 2, h / 2, (shape_size + offsetW), Color.TRANSPARENT, 0xFF000000, Shader.TileMode.MIRROR);
				vPaint.setShader(shader);

				Canvas vCanvas = new Canvas(resultBitmap);
				int []vAlphaXY = new int[2];
				// RGB_565 has no alpha channel, so the extracted mask is fully opaque. Drawing an
				// alpha-only bitmap colours it with the paint's shader, so the gradient covers the
				// whole frame.
				Bitmap vAlphaPattern = resultBitmap.extractAlpha(vPaint, vAlphaXY);
				vCanvas.drawBitmap(vAlphaPattern,  0f, 0f, vPaint);
				vAlphaPattern.recycle();
				tmpBitmap.recycle();
				break;
			default:
				// EOrigin, E02 and the other effects without a branch here produce no bitmap.
				return null;
		}

        return resultBitmap;
  	}
    
    public Bitmap applyEffectTiled(Bitmap bitmap, ColorEffect colorEffect) {
    	int w = bitmap.getWidth();
    	int h = bitmap.getHeight();    	
    	
    	// The result takes the input's config, not RGB_565 as in applyEffect.
    	Bitmap resultBitmap = Bitmap.createBitmap(w, h, bitmap.getConfig());
    	final int TILE_LENGH = 400;
    	int[] inPixels = null;
    	int[] outPixels = new int[0];
    	
    	// These are the same curves as in applyEffect, but the lookups are built on a 0..255
    	// scale.
    	if(colorEffect == ColorEffect.EToy) {
			ToneCurve toneCurve[] = new ToneCurve[3]; //Red , Green, Blue level out
			
			toneCurve[0] = new ToneCurve(0.0f, 1.0f, 0.0f, 1.0f);
			toneCurve[1] = new ToneCurve(0.0f, 1.0f, 0.0f, 1.0f);
			toneCurve[2] = new ToneCurve(0.0f, 1.0f, 0.0f, 1.0f);
			toneCurve[0].insertKnot(0.20f, 0.00f); 
			toneCurve[0].insertKnot(0.80f, 1.00f); 
			toneCurve[0].sortKnots();
			
			toneCurve[1].insertKnot(0.73f, 0.80f); 
			toneCurve[1].sortKnots();
			
			toneCurve[2].insertKnot(0.60f, 0.42f); 
			toneCurve[2].sortKnots();
			
			toneCurve[0].buildLookup(255);
			toneCurve[1].buildLookup(255);
			toneCurve[2].buildLookup(255);
    	}
    	Log2.log(TAG, " width of Bitmap = " + bitmap.getWidth());
    	Log2.log(TAG, " height of Bitmap = " + bitmap.getHeight());
    	
		for (int row = 0; row < h; row += TILE_LENGH) {
			for (int col = 0; col < w; col += TILE_LENGH) {
				// Edge tiles are clipped; for w = 1000 the columns start at 0, 400 and 800 with
				// widths 400, 400 and 200.
				int tileWidth = (col + TILE_LENGH <= w) ? TILE_LENGH : (w - col);
				int tileHeight = (row + TILE_LENGH <= h) ? TILE_LENGH : (h - row);
				switch(colorEffect) {
					case EMosaic:
						inPixels = new int[tileWidth * tileHeight];
						bitmap.getPixels(inPixels, 0, tileWidth, col, row, tileWidth, tileHeight);
						Log2.log(TAG, "outPixels " + outPixels.length);
						break;
					case EFisheye:
						// Fisheye reads the whole image once, on the first tile, and reuses that
						// array for later tiles.
						if(inPixels == null) {
							inPixels = new int[w*h];
							bitmap.getPixels(inPixels, 0, w, 0, 0, w, h);
						}
						Log2.log(TAG, "outPixels " + outPixels.length);
						break;
					case EToy:
						inPixels = new int[tileWidth * tileHeight];
						bitmap.getPixels(inPixels, 0, tileWidth, col, row, tileWidth, tileHeight);
						Log2.log(TAG, "outPixels " + outPixels.length);
						break;
					default:
						break;
				}
				// A tile is written only if outPixels holds at least tileWidth * tileHeight
				// values, using tileWidth as the row stride.
				if(outPixels != null && outPixels.length >= tileWidth * tileHeight) {
					resultBitmap.setPixels(outPixels, 0, tileWidth, col, row, tileWidth, tileHeight);
				}
				
				// Reset after each tile so that no tile writes another tile's pixels.
				outPixels = new int[0];
			}
		}
		
        System.gc();
        return resultBitmap;
    }
}
