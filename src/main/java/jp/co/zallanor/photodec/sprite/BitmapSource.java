/*
 * Where a picture's bitmap is fetched again once its cached copy is null or recycled.
 */
package jp.co.zallanor.photodec.sprite;

import android.graphics.Bitmap;

/**
 * 提供当前图片的位图
 *
 */
public interface BitmapSource {
    Bitmap getBitmap();
}
