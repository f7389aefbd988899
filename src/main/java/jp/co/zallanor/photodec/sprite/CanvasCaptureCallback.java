package jp.co.zallanor.photodec.sprite;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.soldarix.lib.pen.BitmapCallback;

/**
 * Callback that turns the captured canvas bitmap into a sprite.
 */
class CanvasCaptureCallback implements BitmapCallback {
    final DrawingLineCanvas canvas;

    private final boolean showToolbar;

    CanvasCaptureCallback(DrawingLineCanvas canvas, boolean showToolbar) {
        this.canvas = canvas;
        this.showToolbar = showToolbar;
    }

    @Override
    public void onBitmap(Bitmap capture, RectF where) {
        // An empty capture changes nothing, including the toolbar state.
        if (capture == null) {
            // Bitmap is empty. Do not create the sprite.
            return;
        }
        canvas.addSpriteFromBitmap(capture, where);
        // The strokes now live in the sprite, so the canvas is released and redrawn.
        canvas.releaseResources();
        // Refresh the canvas
        canvas.invalidate();
        // Without showToolbar, the pen toolbar is hidden instead.
        if (showToolbar) {
            canvas.toggleShowPenToolbar();
        } else if (canvas.penToolBar != null) {
            canvas.penToolBar.hideBar();
        }
    }
}
