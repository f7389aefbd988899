/*
 * Receives the canvas capture requested by a long press. When something was drawn, it turns the
 * bitmap into a sprite, clears the pen canvas, passes the sprite to ActionController and hides the
 * pen toolbar. On both paths it forwards the original event to the DecoPanel through onLongPressAt
 * and a.
 */
package jp.co.zallanor.photodec.sprite;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.soldarix.lib.pen.BitmapCallback;
import com.soldarix.lib.log.Log2;

import jp.co.zallanor.photodec.stamp.ActionController;
import jp.co.zallanor.photodec.model.EditAction;

class LongPressCaptureCallback implements BitmapCallback {

    final DrawingLineCanvas canvas;

    private final MotionEvent event;

    LongPressCaptureCallback(DrawingLineCanvas canvas, MotionEvent event) {
        this.canvas = canvas;
        this.event = event;
    }

    @Override
    public void onBitmap(Bitmap capture, RectF where) {
        Log2.debug("DrawingLineCanvas", "onCaptureCanvas bitmap = " + capture);
        // A null capture leaves nothing to convert, so only the long press is forwarded.
        if (capture == null) {
            // Bitmap is empty. Do not create the sprite.
            DecoPanel.instance.onLongPressAt(event);
            DecoPanel.instance.a(event);
        } else {
            canvas.addSpriteFromBitmap(capture, where);
            canvas.releaseResources();
            // Refresh the canvas
            canvas.invalidate();
            DecoPanel.instance.onLongPressAt(event);
            DecoPanel.instance.a(event);
            // Reads canvas.sprite, which addSpriteFromBitmap has just replaced with the new
            // sprite.
            ActionController.setActionAndObject(canvas.sprite, EditAction.EItemAdded);
            if (canvas.penToolBar != null) {
                canvas.penToolBar.hideBar();
            }
        }
    
    }

}
