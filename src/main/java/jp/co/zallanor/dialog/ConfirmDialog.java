/*
 * Builds an untitled confirmation dialog from the confirm_dialog layout. It has a message area, an
 * agree button labelled with the constructor's title argument, and a cancel button. Agree, cancel
 * and back each dismiss the dialog and call the listener with true or false.
 */
package jp.co.zallanor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import jp.co.ifreek.photodeco.photodeconew.R;

public class ConfirmDialog extends Dialog {

	private Button agreeButton = null;
	private TextView contentText = null;

	ConfirmListener listener = null;

	public ConfirmDialog(Context context, ConfirmListener listener, String title) {
		super(context);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature must come before setContentView, and the findViewById lookups below
		// work only once the layout is set.
		setContentView(R.layout.confirm_dialog);
		getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		this.listener = listener;

		contentText = (TextView)this.findViewById(R.id.content);
		agreeButton = (Button)this.findViewById(R.id.agree);
		agreeButton.setText(title);
		agreeButton.setOnClickListener(new AgreeClickListener(this));
		Button cancelButton = (Button)this.findViewById(R.id.cancel);
		cancelButton.setOnClickListener(new CancelClickListener(this));
	}

	public void setMessage(String message) {
		contentText.setText(message);
	}

	public void setAgreeEnabled(boolean enabled) {
		agreeButton.setEnabled(enabled);
	}

	@Override
	public void onBackPressed() {
		dismiss();
		// Back reports false, as cancel does, before the default back handling runs. The listener
		// must therefore be non-null.
		listener.onConfirmResult(false);
		super.onBackPressed();
	}

}
