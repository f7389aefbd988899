/*
 * An image item tagged with a text style kind. The name-only constructor uses id 0, and style is
 * stored apart from ImageItem's type.
 */
package jp.co.zallanor.photodec.constants;

import jp.co.zallanor.photodec.model.StampOrTextureKindB;

public class TextItem extends ImageItem {

	private StampOrTextureKindB style ;

	public StampOrTextureKindB getStyle() {
		return style;
	}

	public void setStyle(StampOrTextureKindB style) {
		this.style = style;
	}

	public TextItem() {
		super();
	}

	public TextItem(int id, String name, StampOrTextureKindB style) {
		super(id, name);
		this.style = style;
	}

	public TextItem(String name, StampOrTextureKindB style) {
		super(0, name);
		this.style = style;
	}
}
