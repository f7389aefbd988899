/*
 * A base item that also holds a loaded image, a kind value (type) and a checked flag. It is the
 * parent of the border, effect, frame, overlay, shape and text item classes.
 */
package jp.co.zallanor.photodec.constants;

import jp.co.zallanor.photodec.model.StampOrTextureKindB;

public class ImageItem extends BaseItem {

	private com.soldarix.lib.image.ImageInfo image ;
	/**
	 * Only setType assigns this field, and no constructor here or in the subclasses does, so it
	 * stays null until it is set explicitly.
	 */
	private StampOrTextureKindB type ;
	private boolean checked = false ;

	public void setImage(com.soldarix.lib.image.ImageInfo image) {
		this.image = image;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setType(StampOrTextureKindB type) {
		this.type = type;
	}

	public ImageItem() {
		super();
	}

	public ImageItem(int id, String name) {
		super(id, name);
	}

	public ImageItem(String name) {
		super(0, name);
	}

	public boolean isChecked() {
		return checked;
	}

	public com.soldarix.lib.image.ImageInfo getImage() {
		return image;
	}

	public StampOrTextureKindB getType() {
		return type;
	}
}
