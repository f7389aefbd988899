/*
 * Asks the user whether to leave the editing screen. OK calls finishWithResult on the
 * PhotoDecoActivity passed in and then closes the dialog; Cancel only closes it.
 */
package jp.co.zallanor.photodec.savedialog;

import android.app.Dialog;
import android.view.Window;
import android.widget.Button;

import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.ui.PhotoDecoActivity;

/**
 * Dialog to confirm if users want to finish app
 * 
 */
public class ConfirmExitDialog extends Dialog {

    /**
     * Kept so the OK listener can finish the same activity that hosts this dialog.
     */
    PhotoDecoActivity activity;

    public ConfirmExitDialog(final PhotoDecoActivity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.confirm_exit_dialog);

        final Button buttonOK = (Button) findViewById(R.id.ok);
        buttonOK.setOnClickListener(new ConfirmExitOkListener(this));

        final Button buttonCancel = (Button) findViewById(R.id.cancel);
        buttonCancel.setOnClickListener(new ConfirmExitCancelListener(this));
    }
}
