/*
 * Turns raw MotionEvents into a TouchStroke and, through StrokeCodec, into changes of one held
 * object's transform. The codec picks the object on the first down (encode), gives its current
 * transform (apply), receives new transforms (applyWithin) and is told of each pick and release
 * (restore). The state lives in target, in mode and in the base values that begin captures. Each
 * move is computed from those bases, not from the previous move.
 */
package jp.co.zallanor.photodec.stamp;

import android.view.MotionEvent;

/**
 * Moves the object that the codec hands out for the first touch: one pointer drags it, two
 * pointers pinch it (scale by the change of their distance) and turn it (by the change of their
 * angle), while it follows the centre of the pointers. Each change of the pointer count starts
 * the measure again from the object's current transform.
 */
public class MultiTouchHandler {
    public static final int MODE_NONE = 0;
    public static final int MODE_DRAG = 1;
    public static final int MODE_PINCH = 2;

    /** Below this distance between two pointers, a pinch keeps the scale. */
    private static final float MIN_SPAN = 10f;

    private final StrokeCodec codec;
    private final TouchStroke stroke = new TouchStroke();
    private final Transform transform = new Transform();
    /**
     * Room for 20 pointers; any beyond that are left out of the stroke.
     */
    private final float[] xs = new float[20];
    private final float[] ys = new float[20];
    private final float[] zs = new float[20];
    private final int[] ids = new int[20];

    private Object target;
    private int mode = MODE_NONE;

    /** The stroke and the object's transform where the current mode began. */
    private float startX, startY, startSpan, startAngle;
    private float baseX, baseY, baseScale, baseRotation;

    public MultiTouchHandler(StrokeCodec codec) {
        this.codec = codec;
    }

    /**
     * 0 nothing held, 1 dragging, 2 pinching.
     */
    public int getMode() {
        return mode;
    }

    /** Lets go of the object; the next down event asks the codec again. */
    public void reset() {
        target = null;
        mode = MODE_NONE;
    }

    /**
     * Returns whether an object is held for this event.
     */
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        boolean released = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
        // The pointer that goes up is no longer part of the stroke.
        int lifted = released || action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        int count = 0;
        for (int i = 0; i < event.getPointerCount() && count < xs.length; i++) {
            if (i != lifted) {
                xs[count] = event.getX(i);
                ys[count] = event.getY(i);
                zs[count] = event.getPressure(i);
                ids[count] = event.getPointerId(i);
                count++;
            }
        }
        // The stroke is filled before any dispatch, so the codec always sees this event's
        // pointers.
        stroke.setSamples(count, xs, ys, zs, ids, event.getActionIndex(), released, event.getEventTime());

        // A second finger that comes down while nothing is held also gets a chance to pick an
        // object.
        if (action == MotionEvent.ACTION_DOWN
                || (action == MotionEvent.ACTION_POINTER_DOWN && target == null)) {
            target = codec.encode(stroke);
            if (target != null) {
                codec.restore(target, stroke);
            }
            begin();
        } else if (target == null) {
            return false;
        } else if (released) {
            // The release still returns true, so the final up counts as handled.
            codec.restore(null, stroke);
            reset();
            return true;
        } else if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
            // A pointer joining or leaving resets the bases, so the object does not jump when the
            // centre shifts between different sets of pointers.
            begin();
        } else if (action == MotionEvent.ACTION_MOVE && mode != MODE_NONE) {
            float scale = baseScale;
            float rotation = baseRotation;
            // Below MIN_SPAN only the position follows, because dividing by such a small start
            // distance is unreliable. Example: base scale 1, start span 100 and a current radius
            // of 150 give scale 1.5, and an angle change of 30 adds 30 to the base rotation.
            if (mode == MODE_PINCH && startSpan >= MIN_SPAN) {
                scale = baseScale * stroke.getRadius() / startSpan;
                rotation = baseRotation + stroke.getAngle() - startAngle;
            }
            // The position is the base plus how far the pointers' centre has moved since begin.
            transform.set(baseX + stroke.getCenterX() - startX, baseY + stroke.getCenterY() - startY,
                    scale, scale, scale, rotation);
            codec.applyWithin(target, transform, stroke);
        }
        return target != null;
    }

    /**
     * Takes the object's transform and the stroke as the base of the mode that the pointer count
     * gives.
     */
    private void begin() {
        // With no object or no remaining pointers there is nothing to move until the next down.
        if (target == null || stroke.getCount() == 0) {
            mode = MODE_NONE;
            return;
        }
        mode = stroke.hasSegment() ? MODE_PINCH : MODE_DRAG;
        // The transform filled by codec.apply is read as the object's current state and becomes
        // the base.
        codec.apply(target, transform);
        baseX = transform.getX();
        baseY = transform.getY();
        baseScale = transform.getScaleX();
        baseRotation = transform.getRotation();
        startX = stroke.getCenterX();
        startY = stroke.getCenterY();
        startSpan = stroke.getRadius();
        startAngle = stroke.getAngle();
    }
}
