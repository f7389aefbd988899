package jp.co.zallanor.photodec.savedialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import jp.co.zallanor.photodec.util.AppConfig;

/**
 * The Plus button of the after-save dialog: the store page of the Plus version, on the web when no
 * store app answers.
 */
class AfterPhotodecoPlusListener implements View.OnClickListener {

    final AfterSaveDialog dialog;

    AfterPhotodecoPlusListener(final AfterSaveDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(final View v) {
        try {
            dialog.dialogContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.MARKET_URL)));
        } catch (ActivityNotFoundException e) {
            dialog.dialogContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.PLAY_STORE_URL)));
        }
    }
}
