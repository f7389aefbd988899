/*
 * OK button of the text input.
 */
package jp.co.zallanor.photodec.savedialog;

import android.view.View;

class InputTextOkListener implements View.OnClickListener {

    final InputTextDialog dialog;

    InputTextOkListener(final InputTextDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(final View v) {
        // Read before dismiss, which empties the field; the label is created or updated from this
        // copy.
        final String content = dialog.inputText.getText().toString();
        dialog.dismiss();
        dialog.updatePattern(content);
    }

}
