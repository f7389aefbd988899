/*
 * An image item tagged with a frame kind. The name-only constructor supplies id 0, and the frame
 * is stored apart from ImageItem's type field.
 */
package jp.co.zallanor.photodec.constants;

import jp.co.zallanor.photodec.model.StampOrTextureKindB;

public class FrameItem extends ImageItem {

	private StampOrTextureKindB frame ;

	public StampOrTextureKindB getFrame() {
		return frame;
	}

	public void setFrame(StampOrTextureKindB frame) {
		this.frame = frame;
	}

	public FrameItem() {
		super();
	}

	public FrameItem(int id, String name, StampOrTextureKindB frame) {
		super(id, name);
		this.frame = frame;
	}

	public FrameItem(String name, StampOrTextureKindB frame) {
		super(0, name);
		this.frame = frame;
	}
}
