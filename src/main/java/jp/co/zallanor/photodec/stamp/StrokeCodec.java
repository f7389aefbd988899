/*
 * Declares operations that build an opaque parameter object from a TouchStroke and use it with a
 * Transform or another stroke.
 */
package jp.co.zallanor.photodec.stamp;

public interface StrokeCodec {
    Object encode(TouchStroke stroke);

    void apply(Object params, Transform transform);

    boolean applyWithin(Object params, Transform transform, TouchStroke stroke);

    void restore(Object params, TouchStroke stroke);
}
