/*
 * Passes selection and deselection of a font sprite to FontLayout, which refreshes the writing
 * button from that label.
 */
package jp.co.zallanor.photodec.ui.layout.font;

import com.soldarix.lib.log.Log2;

import jp.co.zallanor.photodec.sprite.Sprite;
import jp.co.zallanor.photodec.sprite.SpriteListener;
import jp.co.zallanor.photodec.sprite.TextLabel;

class SpriteSelectionListener implements SpriteListener {
	final FontLayout owner;

	SpriteSelectionListener(
			FontLayout fontLayout) {
		this.owner = fontLayout;
	}

	@Override
	public void onSpriteSelected(Sprite sprite) {
		Log2.debug("Font Layout", "onSelectedSprite " + sprite);
		// The cast to TextLabel relies on FontLayout attaching this listener only to font sprites.
		owner.updateWritingButton((TextLabel) sprite);
	}

	@Override
	public void onSpriteDeselected(Sprite sprite) {
		Log2.debug("Font Layout", "onUnSelectedSprite " + sprite);
		// The updater disables the button when the label is null or reports itself unselected.
		owner.updateWritingButton((TextLabel) sprite);
	}

}
