/*
 * Adjusts brightness, contrast and saturation with Android colour matrices. Each method builds a
 * matrix from its integer arguments and draws the input through a ColorMatrixColorFilter onto a
 * new ARGB_8888 bitmap of the same size. The input bitmap is only read. The methods share no
 * state, and each returns null for a null input.
 */
package com.soldarix.lib.imageprocessing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class ColorMatrixAdjuster {

    public Bitmap applyBrightness(Bitmap inputBitmap, int brightness, int percent) {
        if(inputBitmap == null)
            return null;

        // Turns brightness into an offset: brightness 10 gives 1.2 here, then (-0.6 + 0.5) * 255 =
        // -25.5 on the next line, so the offset is -2.55 per brightness step.
        float value = brightness * 0.02f + 1.0f;

        value = (float) (-0.5f * value + 0.5f) * 255.0f;
        ColorMatrix cm = new ColorMatrix();

        // The offset, scaled by percent, is added to red, green and blue while alpha is kept; with
        // percent 2 and brightness 10 every channel moves by -51.
        cm.set(new float[]{	1, 0, 0, 0, percent*value,   	// red
                0, 1, 0, 0, percent*value,
                0, 0, 1, 0, percent*value,
                0, 0, 0, 1, 0                 				// alpha
        });

        // The target is always ARGB_8888, whatever config the input has.
        Bitmap newBitmap = Bitmap.createBitmap(inputBitmap.getWidth(), inputBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(inputBitmap, 0, 0, paint);

        return newBitmap;
    }

    public Bitmap applyContrast(Bitmap inputBitmap, int brightness, int percent, int baseFactor, int contrast) {
        if(inputBitmap == null)
            return null;

        // This is the contrast gain applied to each colour channel; baseFactor 1 and contrast 4
        // give 1.2.
        float value1 = 1.0f + baseFactor*0.05f*contrast;

        float value2 = brightness * 0.02f + 1.0f;

        value2 = (float) (-0.5f * value2 + 0.5f) * 255.0f;

        // Recentres the gain so mid-grey stays put: with gain 1.2 this is -25.5, and 127.5 * 1.2 -
        // 25.5 = 127.5.
        float value3 = (float) (-0.5f * value1 + 0.5f) * 255.0f;

        // The final offset is the percent-scaled brightness shift plus the contrast recentring
        // term.
        value2 = percent * value2 + value3;

        ColorMatrix cm = new ColorMatrix();
        cm.set(new float[] {	value1, 0, 0, 0, value2,   	 // red
                0, value1, 0, 0, value2, 	 // green
                0, 0, value1, 0, value2,  	 // blue
                0, 0, 0, 1, 0             	 // alpha
        });

        Bitmap newBitmap = Bitmap.createBitmap(inputBitmap.getWidth(), inputBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(newBitmap);

        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(inputBitmap, 0, 0, paint);

        return newBitmap;
    }

    public Bitmap applySaturation(Bitmap inputBitmap, int percent, int saturation) {
        if(inputBitmap == null)
            return null;

        // value1 is the saturation factor: 1 leaves colours as they are, 0 turns them grey.
        float value1 = 1.0f + (percent * 0.05f * saturation);

        ColorMatrix cm = new ColorMatrix();
        // For example, percent 1 with saturation -20 gives a factor of 0 (fully grey), and
        // saturation 10 gives 1.5 (stronger colour).
        cm.setSaturation(value1);

        Bitmap newBitmap = Bitmap.createBitmap(inputBitmap.getWidth(), inputBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);

        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(inputBitmap, 0, 0, paint);

        return newBitmap;
    }
}
