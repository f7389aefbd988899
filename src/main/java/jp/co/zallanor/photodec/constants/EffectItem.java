/*
 * An image item tagged with an effect kind. The name-only constructor uses id 0. The effect field
 * is separate from ImageItem's type, which stays null unless setType is called.
 */
package jp.co.zallanor.photodec.constants;

import jp.co.zallanor.photodec.model.StampOrTextureKindB;

public class EffectItem extends ImageItem {

	private StampOrTextureKindB effect ;

	public StampOrTextureKindB getEffect() {
		return effect;
	}

	public void setEffect(StampOrTextureKindB effect) {
		this.effect = effect;
	}

	public EffectItem() {
		super();
	}

	public EffectItem(int id, String name, StampOrTextureKindB effect) {
		super(id, name);
		this.effect = effect;
	}

	public EffectItem(String name, StampOrTextureKindB effect) {
		super(0, name);
		this.effect = effect;
	}
}
