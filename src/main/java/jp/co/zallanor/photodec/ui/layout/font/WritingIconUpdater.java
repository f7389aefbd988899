/*
 * Sets the writing button's enabled state and icon from a text label; FontLayout posts it to its
 * handler instead of running it at once.
 */
package jp.co.zallanor.photodec.ui.layout.font;

import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.sprite.TextLabel;
import jp.co.zallanor.photodec.sprite.WritingType;

class WritingIconUpdater implements Runnable {
	final FontLayout owner;
	private final TextLabel sprite;

	WritingIconUpdater(FontLayout fontLayout, TextLabel textLabel) {
		this.owner = fontLayout;
		this.sprite = textLabel;
	}

	@Override
	public void run() {
		// A null or unselected label disables the button and shows the horizontal icon. A selected
		// label with neither writing type enables the button but keeps whatever icon it already
		// had.
		if (sprite == null || !sprite.isSelected()) {
			owner.writingButton.setEnabled(false);
			owner.writingButton
					.setImageResource(R.drawable.ic_writing_horizontal);
		} else {
			owner.writingButton.setEnabled(true);
			if (sprite.getWritingType() == WritingType.HORIZONTAL_WRITING)
				owner.writingButton
						.setImageResource(R.drawable.ic_writing_horizontal);
			else if (sprite.getWritingType() == WritingType.VERTICAL_WRITING)
				owner.writingButton
						.setImageResource(R.drawable.ic_writing_vertical);
		}
	}

}
