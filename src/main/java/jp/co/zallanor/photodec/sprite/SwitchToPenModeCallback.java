/*
 * Capture listener that onRelease installs when the eraser has left history. It tests whether the
 * captured canvas is now blank, releases the pen resources if so, and returns to the gallery view
 * on every path.
 */
package jp.co.zallanor.photodec.sprite;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.soldarix.lib.image.ImageUtil;
import com.soldarix.lib.pen.BitmapCallback;
import com.soldarix.lib.util.BitmapUtil;
import com.soldarix.lib.log.Log2;

class SwitchToPenModeCallback implements BitmapCallback {

    final DrawingLineCanvas canvas;

    SwitchToPenModeCallback(DrawingLineCanvas canvas) {
        this.canvas = canvas;
    }

    @Override
    public void onBitmap(Bitmap capture, RectF where) {
        if (capture == null) {
            canvas.restoreGalleryView();
        } else {

            boolean isEmpty = ImageUtil.isEmpty(capture);
            // The bitmap is needed only for the emptiness test, so it is recycled right after.
            BitmapUtil.recycle(capture);
            Log2.debug("DrawingLineCanvas", "Switch to Pen Mode, this bitmap is empty? " + isEmpty);
            if (isEmpty) {
                canvas.releaseResources();
                // Refresh the canvas
                canvas.invalidate();
            }
            canvas.restoreGalleryView();
        }
    }
}
