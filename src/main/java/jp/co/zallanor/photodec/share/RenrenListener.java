/*
 * Handles Renren login results for the share dialog: completion selects Renren as a target and
 * reports success, and an error reports failure.
 */
package jp.co.zallanor.photodec.share;

import android.os.Bundle;

import com.soldarix.lib.log.Log2;

import jp.co.zallanor.photodec.constants.SnsService;
import jp.co.zallanor.photodec.share.renren.RenrenAuthError;
import jp.co.zallanor.photodec.share.renren.RenrenAuthListener;

class RenrenListener implements RenrenAuthListener {

    RenrenListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onComplete(Bundle bundle) {
        // Logs the whole bundle returned by the login.
        Log2.info("ShareDialog", "onComplete: " + bundle.toString());
        dialog.selectTarget(SnsService.RENEN);
        dialog.showLoginSucceeded();
    }

    @Override
    public void onRenrenError(RenrenAuthError renrenError) {
        Log2.warn("ShareDialog", "onRenrenAuthError");
        dialog.showLoginFailed();
    }

    @Override
    public void onRenrenComplete(Bundle bundle) {
    }

    final ShareDialog dialog;
}
