package com.soldarix.lib.loader;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;

import com.soldarix.lib.LayoutRes;
import com.soldarix.lib.Styles;

public class LoadingDialog extends Dialog {
	public LoadingDialog(final Context context) {
		super(context, Styles.DialogTransparentInDim);

		getWindow().setGravity(Gravity.CENTER);
		// Must come before setContentView, or Android throws when the feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutRes.progress_dlg_main);
	}
}
