package jp.co.zallanor.photodec.share;

import android.os.AsyncTask;

import com.soldarix.lib.log.Log2;

import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.constants.SnsService;

/**
 * Checks the Mixi login off the UI thread (an expired token is refreshed over the network) while a
 * progress dialog is shown; when not logged in, the login dialog opens.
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
        return dialog.mixiClient.isLoggedIn();
    }

    @Override
    protected void onPostExecute(Boolean success) {
        dialog.dismissProgress();
        // Success selects Mixi as a target; otherwise the client's login dialog takes over.
        if (success) {
            dialog.selectTarget(SnsService.MIXI);
        } else {
            Log2.error("ShareDialog", "Login Mixi fail");
            dialog.mixiClient.login();
        }
    }

    final ShareDialog dialog;
}
