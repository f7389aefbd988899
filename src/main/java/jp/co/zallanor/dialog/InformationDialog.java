/*
 * Shows an untitled message box from the information_dialog layout with the given text. Its OK
 * button only dismisses it, and unlike ConfirmDialog it reports no result to anyone.
 */
package jp.co.zallanor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import jp.co.ifreek.photodeco.photodeconew.R;

public class InformationDialog extends Dialog {

	public InformationDialog(Context context, String message) {
		super(context);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout must be set before the findViewById calls below.
		setContentView(R.layout.information_dialog);

		TextView contentText = (TextView)this.findViewById(R.id.message_content);
		contentText.setText(message);

		Button okButton = (Button)this.findViewById(R.id.ok);
		okButton.setOnClickListener(new OkClickListener(this));
	}

}
