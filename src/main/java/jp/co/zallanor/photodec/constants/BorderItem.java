/*
 * An image item that also carries a border kind. The constructor that takes only a name passes id
 * 0 to the base class. The border field is kept apart from ImageItem's type field, and nothing
 * here copies one into the other.
 */
package jp.co.zallanor.photodec.constants;

import jp.co.zallanor.photodec.model.StampOrTextureKindB;

public class BorderItem extends ImageItem {

	private StampOrTextureKindB border ;

	public StampOrTextureKindB getBorder() {
		return border;
	}

	public void setBorder(StampOrTextureKindB border) {
		this.border = border;
	}

	public BorderItem() {
		super();
	}

	public BorderItem(int id, String name, StampOrTextureKindB border) {
		super(id, name);
		this.border = border;
	}

	public BorderItem(String name, StampOrTextureKindB border) {
		super(0, name);
		this.border = border;
	}
}
