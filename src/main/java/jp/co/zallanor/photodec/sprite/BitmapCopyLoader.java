/*
 * Each call hands the target, which must be a LabelTexture, a fresh immutable copy of the held
 * bitmap plus a size built from that copy's width and height.
 */
package jp.co.zallanor.photodec.sprite;

import android.graphics.Bitmap;

class BitmapCopyLoader implements a.a.h.y {

    private final Bitmap bitmap;
    final TextLabel owner;

    BitmapCopyLoader(TextLabel owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void a(a.a.h.z target) {
        Bitmap cloned = bitmap.copy(bitmap.getConfig(), false);
        ((LabelTexture) target).a(cloned, a.a.m.i.a(cloned.getWidth(), cloned.getHeight()));
    }
}
