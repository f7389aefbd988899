/*
 * Dialog button handler that ignores which button was pressed, makes one call through
 * com.google.a.a.a.s with "Edit" and "Photodeco+", then starts editing through
 * PhotoItemPreviewHelper with the stored context.
 */
package jp.co.zallanor.photodec.ui;

import android.content.Context;
import android.content.DialogInterface;

class EditClickListener implements DialogInterface.OnClickListener {
    private final Context context;

    EditClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
		com.google.a.a.a.s.b().a("Edit", "Photodeco+", null, null);
        PhotoItemPreviewHelper.startEdit(context);
    }
}
