/*
 * A base item that describes a text style through an alignment value, a size, spacing, a count and
 * a font name. Each constructor fills a different subset of these.
 */
package jp.co.zallanor.photodec.constants;

import jp.co.zallanor.photodec.model.ColorName;

public class ItemStyle extends BaseItem {

	public void setAlign(ColorName align) {
		this.align = align;
	}

	private ColorName align ;


	public ItemStyle() {
		super();
	}

	public ItemStyle(int id, String name, float size, int count) {
		super(id, name) ;
		this.size = size;
		this.count = count;
	}

	public ItemStyle(String name, float size, int count) {
		super(0, name) ;
		this.size = size;
		this.count = count;
	}

	public ItemStyle(ColorName align, String name) {
		super(0, name) ;
		this.align = align;
	}

	public ColorName getAlign() {
		return align;
	}

	/**
	 * size, spacing and count are static, so one value is shared by every ItemStyle. A constructor
	 * or setter on any instance changes what the getters return on all of them. For example, new
	 * ItemStyle("a", 12f, 3) makes getSize return 12 on every existing ItemStyle.
	 */
	private static float size;
	public float getSize() {
		return size;
	}
	public void setSize(float size) {
		this.size = size;
	}

	private static float spacing;
	public float getSpacing() {
		return spacing;
	}
	public void setSpacing(float spacing) {
		this.spacing = spacing;
	}

	private static int count;
	public void setCount(int count) {
		this.count = count;
	}
	public int getCount() {
		return count;
	}

	private String fontName;
	public String getFontName() {
		return fontName;
	}
	public void setFontName(String fontName) {
		this.fontName = fontName;
	}
}
