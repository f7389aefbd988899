/*
 * Records horizontal writing as the choice and closes the chooser; the chooser's dismiss listener
 * then reads that choice to open the text input.
 */
package jp.co.zallanor.photodec.savedialog;

import android.view.View;

import jp.co.zallanor.photodec.sprite.WritingType;

class HorizontalWritingListener implements View.OnClickListener {

    final WritingTypeDialog dialog;

    HorizontalWritingListener(final WritingTypeDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(final View v) {
        dialog.writingType = WritingType.HORIZONTAL_WRITING;
        dialog.dismiss();
    }
}
