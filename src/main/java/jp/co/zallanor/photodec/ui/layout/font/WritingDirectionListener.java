/*
 * Toggles the selected text label between horizontal and vertical writing when the writing button
 * is clicked, then refreshes the button to match the label.
 */
package jp.co.zallanor.photodec.ui.layout.font;

import android.view.View;

import jp.co.zallanor.photodec.sprite.TextLabel;
import jp.co.zallanor.photodec.sprite.WritingType;

class WritingDirectionListener implements View.OnClickListener {
	final FontLayout owner;

	WritingDirectionListener(FontLayout fontLayout) {
		this.owner = fontLayout;
	}

	@Override
	public void onClick(View view) {
		final TextLabel sprite = owner.getSelectedSprite();
		if (sprite != null && sprite.isSelected()) {
			// A writing type other than these two is left as it is, but the button is still
			// refreshed.
			if (sprite.getWritingType() == WritingType.HORIZONTAL_WRITING) {
				sprite.setWritingType(WritingType.VERTICAL_WRITING, true);
			} else if (sprite.getWritingType() == WritingType.VERTICAL_WRITING) {
				sprite.setWritingType(WritingType.HORIZONTAL_WRITING, true);
			}

			owner.updateWritingButton(sprite);
		}
	}

}
