/*
 * Holds a position, three scale factors and a rotation, with flags marking which values are
 * present. The getters return 1 for an absent scale and 0 for an absent rotation. Both setters
 * store a zero scale as 1. setAll sets the flags, while set leaves them as they were.
 */
package jp.co.zallanor.photodec.stamp;

public class Transform {
    float x;
    float y;
    float scaleX, scaleY, scaleZ;
    float rotation;
    boolean hasScaleX, hasScaleY, hasRotation;

    public float getX() {
        return this.x;
    }

    public float getY() {
        return this.y;
    }

    public float getScaleX() {
        return !hasScaleX ? 1f : scaleX;
    }

    public float getScaleY() {
        return !hasScaleY ? 1f : scaleY;
    }

    public float getScaleZ() {
        return !hasScaleY ? 1f : scaleZ;
    }

    public float getRotation() {
        return !hasRotation ? 0f : rotation;
    }

    protected void set(float x, float y, float scaleX, float scaleY, float scaleZ,
            float rotation) {
        this.x = x;
        this.y = y;
        // A zero scale is stored as 1, so a value given as 0 reads back as 1.
        this.scaleX = scaleX == 0f ? 1f : scaleX;
        this.scaleY = scaleY == 0f ? 1f : scaleY;
        this.scaleZ = scaleZ == 0f ? 1f : scaleZ;
        this.rotation = rotation;
    }

    public void setAll(float x, float y, boolean hasScaleX, float scaleX, boolean hasScaleY,
            float scaleY, float scaleZ, boolean hasRotation, float rotation) {
        this.x = x;
        this.y = y;

        this.hasScaleX = hasScaleX;
        this.scaleX = scaleX == 0f ? 1f : scaleX;

        this.hasScaleY = hasScaleY;
        this.scaleY = scaleY == 0f ? 1f : scaleY;

        this.scaleZ = scaleZ == 0f ? 1f : scaleZ;

        this.hasRotation = hasRotation;
        this.rotation = rotation;
    }
}
