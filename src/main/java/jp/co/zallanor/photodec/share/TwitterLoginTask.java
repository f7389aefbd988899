/*
 * Runs the Twitter client's login on a background thread, with the loading progress shown before
 * it and dismissed afterwards; no login result is read here.
 */
package jp.co.zallanor.photodec.share;

import android.os.AsyncTask;

import jp.co.ifreek.photodeco.photodeconew.R;

class TwitterLoginTask extends AsyncTask<Void, Integer, Void> {

    TwitterLoginTask(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    protected void onPreExecute() {
        dialog.showProgress(dialog.resources.getString(R.string.loading));
    }

    @Override
    protected Void doInBackground(Void... params) {
        dialog.twitterClient.login();
        return null;
    }

    @Override
    protected void onPostExecute(Void Result) {
        dialog.dismissProgress();
    }

    final ShareDialog dialog;
}
