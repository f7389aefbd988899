/*
 * A plain dialog with helpers that set its window gravity and its layout width and height, in
 * pixels or as window layout constants.
 */
package com.soldarix.lib.loader;

import android.app.Dialog;
import android.content.Context;

public class SizedDialog extends Dialog {

	public SizedDialog(Context context) {
		super(context);
	}
	
	public void setGravity2(int gravity) {
		getWindow().setGravity(gravity);
	}
	
	public void setSize(int width, int height) {
		getWindow().setLayout(width, height);
	}
	
}
