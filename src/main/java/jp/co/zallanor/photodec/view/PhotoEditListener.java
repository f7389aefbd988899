package jp.co.zallanor.photodec.view;

import a.a.g.o;

import android.graphics.Bitmap;

import jp.co.zallanor.photodec.sprite.Sprite;

/**
 * Callbacks that set an effect, add or remove a sticker sprite, set visibility, index and file
 * name, return a bitmap, and apply the edit.
 */
public interface PhotoEditListener {
	void setEffect(o p);

	void setSticker(Sprite sprite);

	void setVisible(boolean b);

	void setIndex(int i);

	void setFileName(String string);

	Bitmap getBitmap2();

	void apply();

	void removeSticker(Sprite sticker);
}
