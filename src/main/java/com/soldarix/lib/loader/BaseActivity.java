/*
 * Base activity that keeps a destroyed flag, a toast helper and a non-cancelable loading dialog.
 * Requests to show a toast or the progress dialog may come from any thread; they are posted to the
 * UI thread as ToastRunnable and ProgressDialogRunnable, which read this class's package fields.
 * onCreate must run before onPause or showToast, since it creates the toast helper they use.
 */
package com.soldarix.lib.loader;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.soldarix.lib.log.Log2;
import com.soldarix.lib.views.ToastHelper;

public abstract class BaseActivity extends Activity {

    private static final String TAG = "ActivityCustome";
    /**
     * Set in onDestroy and cleared in onResume; each dialog path checks it before showing
     * anything.
     */
    public boolean destroyed = false;
    ToastHelper toast;
    LoadingDialog progressDialog; // progress dialog
    
    
    /**
     * Package-private so ProgressDialogRunnable can replace the dialog. With setCancelable(false)
     * the back key cannot close it.
     */
    void createProgressDialog() {
    	progressDialog = new LoadingDialog(this);
    	progressDialog.setCancelable(false);
    }
    
    public void closeActivity() {
    	finish();
    }
    
    protected void showAlertDialog(String title, String text) {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setIcon(android.R.drawable.ic_dialog_alert);
		if (title != null)
			builder.setTitle(title);
		builder.setMessage(text);
		builder.setPositiveButton(android.R.string.ok,
				new DismissClickListener(this));

		final AlertDialog alert = builder.create();
		if (!alert.isShowing()) {
			// Showing a dialog would attach a window to an activity that is already destroyed, so
			// the alert is only logged.
			if (destroyed) {
				Log2.error(TAG, "activity is destroyed, don't show dialog");
			} else {
				alert.show();
			}
		}
    }

    public void showToast(final String message) {
		runOnUiThread(new ToastRunnable(this, message));
    }

    public void showProgressDialog(boolean show) {
    	Log2.debug(TAG, "showProgressDlg:"+show);
		runOnUiThread(new ProgressDialogRunnable(this, show));
	}

    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
    	Log2.debug(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		createProgressDialog();
		toast = new ToastHelper(this);
	}
	
	@Override
	protected void onDestroy() {
		Log2.debug(TAG, "onDestroy");
		destroyed = true;
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		Log2.debug(TAG, "onPause");
		// Cancels any pending toast before the activity leaves the foreground; relies on onCreate
		// having created the helper.
		toast.cancel();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		destroyed = false;
		Log2.debug(TAG, "onResume");
	}	

	
}
