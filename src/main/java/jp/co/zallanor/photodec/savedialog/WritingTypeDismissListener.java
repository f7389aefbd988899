/*
 * When the writing type chooser closes, copies its choice into the text input and shows that
 * dialog. A null choice, from closing without a button, ends text entry with no dialog shown.
 */
package jp.co.zallanor.photodec.savedialog;

import android.content.DialogInterface;

import com.soldarix.lib.log.Log2;
import jp.co.zallanor.photodec.sprite.WritingType;

class WritingTypeDismissListener implements DialogInterface.OnDismissListener {

    final InputTextDialog dialog;

    WritingTypeDismissListener(final InputTextDialog dialog) {
        this.dialog = dialog;
    }

    public void onDismiss(final DialogInterface arg0) {
        final WritingType writingType2 = dialog.writingTypeDialog.getWritingType();
        if (writingType2 != null) {
            dialog.writingType = writingType2;
            Log2.debug("InputTextDialog", "Selected writing type=" + dialog.writingType);
            dialog.show();
        }
    }

}
