package jp.co.zallanor.photodec.share;

import android.os.AsyncTask;

import com.soldarix.lib.log.Log2;

import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.constants.SnsService;

/**
 * Logs in to Mixi off the UI thread while a progress dialog is shown.
 */
class MixiLoginTask extends AsyncTask<Void, Integer, Boolean> {

    MixiLoginTask(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    protected void onPreExecute() {
        dialog.showProgress(dialog.resources.getString(R.string.loading));
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return dialog.mixiClient.login();
    }

    @Override
    protected void onPostExecute(Boolean success) {
        dialog.dismissProgress();
        // Success selects Mixi as a target; on failure the client handles the reporting.
        if (success) {
            ShareDialog.selectTarget(dialog, SnsService.MIXI);
        } else {
            Log2.error("ShareDialog", "Login Mixi fail");
            dialog.mixiClient.handleLoginFailure();
        }
    }

    final ShareDialog dialog;
}
