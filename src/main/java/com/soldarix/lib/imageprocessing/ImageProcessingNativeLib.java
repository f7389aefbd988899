/*
 * Declares the native image routines in the image_processing shared library. The static block
 * loads that library once, when the class is first initialised, and a missing library makes that
 * initialisation fail with UnsatisfiedLinkError.
 */
package com.soldarix.lib.imageprocessing;

import android.graphics.Bitmap;

public class ImageProcessingNativeLib {

    static
    {
        System.loadLibrary("image_processing");
    }

    public native int calc(int x, int y);
    public native void createMosaic(Bitmap src, Bitmap dst, int max_mosaic_x,  int max_mosaic_y, int imgWidth, int imgHeight);
	public native void createFishEye(int deviceID, Bitmap inBitmap, Bitmap outBitmap, int width, int height);
	public native void createToyCam(Bitmap src, Bitmap dst, int[] red, int[] green, int[] blue, int imgWidth, int imgHeight);
   
}
