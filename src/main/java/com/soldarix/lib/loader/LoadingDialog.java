/*
 * A dialog with no title, centred in its window, that uses a transparent dimmed style and a
 * progress layout taken from the imported resource classes. BaseActivity creates one and makes it
 * non-cancelable to show that it is busy.
 */
package com.soldarix.lib.loader;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;

import jp.co.talrolor.resource.LayoutIds;
import jp.co.talrolor.resource.StyleRes;

public class LoadingDialog extends Dialog {
	public LoadingDialog(final Context context) {
		super(context, StyleRes.DialogTransparentInDim);

		getWindow().setGravity(Gravity.CENTER);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutIds.progress_dlg_main);
	}
}
