/*
 * Reacts to the Facebook login dialog for ShareDialog: both error kinds show the login-failed
 * message, and cancelling does nothing.
 */
package jp.co.zallanor.photodec.share;

import android.os.Bundle;

import com.soldarix.lib.log.Log2;

import jp.co.zallanor.photodec.constants.SnsService;
import jp.co.zallanor.photodec.share.facebook.FacebookDialogError;
import jp.co.zallanor.photodec.share.facebook.FacebookDialogListener;
import jp.co.zallanor.photodec.share.facebook.FacebookException;

class FacebookListener implements FacebookDialogListener {

    FacebookListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onComplete(Bundle bundle) {
        Log2.debug("ShareDialog", "DialogListener - onComplete");
        // Completion alone is not enough: Facebook is selected and success shown only if the
        // client reports a login, otherwise nothing happens.
        if (dialog.facebookClient.isLoggedIn()) {
            dialog.selectTarget(SnsService.FACEBOOK);
            dialog.showLoginSucceeded();
        }
    }

    @Override
    public void onFacebookError(FacebookDialogError facebookError) {
        dialog.showLoginFailed();
    }

    @Override
    public void onFacebookException(FacebookException e) {
        dialog.showLoginFailed();
    }

    @Override
    public void onCancel() {
    }

    final ShareDialog dialog;
}
