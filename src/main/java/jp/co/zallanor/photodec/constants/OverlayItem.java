/*
 * An image item tagged with an overlay kind. The name-only constructor gives id 0, and the overlay
 * value is stored apart from ImageItem's type field.
 */
package jp.co.zallanor.photodec.constants;

import jp.co.zallanor.photodec.model.StampOrTextureKindB;

public class OverlayItem extends ImageItem {

	private StampOrTextureKindB overlay ;

	public StampOrTextureKindB getOverlay() {
		return overlay;
	}

	public void setOverlay(StampOrTextureKindB overlay) {
		this.overlay = overlay;
	}

	public OverlayItem() {
		super();
	}

	public OverlayItem(int id, String name, StampOrTextureKindB overlay) {
		super(id, name);
		this.overlay = overlay;
	}

	public OverlayItem(String name, StampOrTextureKindB overlay) {
		super(0, name);
		this.overlay = overlay;
	}
}
