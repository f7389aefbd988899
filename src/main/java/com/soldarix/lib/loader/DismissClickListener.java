/*
 * Handles the OK button of BaseActivity alerts by dismissing the dialog that was clicked; it also
 * stores the activity it was built for.
 */
package com.soldarix.lib.loader;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

	final BaseActivity activity;
	
	DismissClickListener(BaseActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
    
}
