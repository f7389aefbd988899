/*
 * Key handler installed on the dialog's loading progress dialog. On the back key it stops any page
 * still loading in the owning dialog's web view and dismisses that dialog.
 */
package jp.co.zallanor.photodec.share.facebook;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.soldarix.lib.log.Log2;

class DialogKeyListener implements DialogInterface.OnKeyListener {

	final FacebookDialog dialog;
	
	DialogKeyListener(FacebookDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		Log2.verbose("FbDialog", "onKey");
        if (keyCode == FacebookDialog.BACK_KEY_CODE ) {
            if (this.dialog.webView != null){
                this.dialog.webView.stopLoading(); 
            }
            this.dialog.dismiss();
        }
        // Returning false leaves the key unconsumed, so the progress dialog's own back-key
        // handling still runs after the dismissal.
        return false;		
	}

}
