/*
 * Records vertical writing as the choice and closes the chooser; the text input's dismiss listener
 * then reads the choice and opens the input.
 */
package jp.co.zallanor.photodec.savedialog;

import android.view.View;

import jp.co.zallanor.photodec.sprite.WritingType;

class VerticalWritingListener implements View.OnClickListener {

    final WritingTypeDialog dialog;

    VerticalWritingListener(final WritingTypeDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(final View v) {
        dialog.writingType = WritingType.VERTICAL_WRITING;
        dialog.dismiss();
    }
}
