/*
 * A base item that carries a FrameStyle value named material. The name-only constructor passes id
 * 0 to the base class.
 */
package jp.co.zallanor.photodec.constants;

import jp.co.zallanor.photodec.model.FrameStyle;

public class MaterialItem extends BaseItem {

	private FrameStyle material ;

	public FrameStyle getMaterial() {
		return material;
	}

	public void setMaterial(FrameStyle material) {
		this.material = material;
	}

	public MaterialItem() {
		super();
	}

	public MaterialItem(int id, String name, FrameStyle material) {
		super(id, name);
		this.material = material;
	}

	public MaterialItem(String name, FrameStyle material) {
		super(0, name);
		this.material = material;
	}
}
