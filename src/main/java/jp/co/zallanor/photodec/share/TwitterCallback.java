/*
 * Twitter login listener for ShareDialog: on completion it logs the returned data, selects Twitter
 * as a target and shows the success message; on error it logs the text and shows the failure
 * message.
 */
package jp.co.zallanor.photodec.share;

import com.soldarix.lib.log.Log2;

import jp.co.zallanor.photodec.constants.SnsService;

class TwitterCallback implements LoginListener{

    TwitterCallback(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onComplete(Object obj) {
        Log2.info("ShareDialog", (new StringBuilder())
                .append("Twitter onComplete data: ").append(obj).toString());
        dialog.selectTarget(SnsService.TWEETER);
        dialog.showLoginSucceeded();
    }

    @Override
    public void onError(String error) {
        Log2.info("ShareDialog", (new StringBuilder())
                .append("Twitter onError: ").append(error).toString());
        dialog.showLoginFailed();
    }

    final ShareDialog dialog;
}
