/*
 * An image item tagged with a shape kind. The name-only constructor passes id 0, and shape is a
 * separate field from ImageItem's type.
 */
package jp.co.zallanor.photodec.constants;

import jp.co.zallanor.photodec.model.StampOrTextureKindB;

public class ShapeItem extends ImageItem {

	private StampOrTextureKindB shape ;

	public StampOrTextureKindB getShape() {
		return shape;
	}

	public void setShape(StampOrTextureKindB shape) {
		this.shape = shape;
	}

	public ShapeItem() {
		super();
	}

	public ShapeItem(int id, String name, StampOrTextureKindB shape) {
		super(id, name);
		this.shape = shape;
	}

	public ShapeItem(String name, StampOrTextureKindB shape) {
		super(0, name);
		this.shape = shape;
	}
}
