/*
 * Weibo login listener for ShareDialog: success logs the returned data, selects Weibo as a target
 * and shows the success message, while an error logs its text and shows the failure message.
 */
package jp.co.zallanor.photodec.share;

import com.soldarix.lib.log.Log2;

import jp.co.zallanor.photodec.constants.SnsService;

class WeiboCallback implements LoginListener {
    @Override
    public void onComplete(Object data) {
        Log2.info("ShareDialog", (new StringBuilder())
                .append("Weibo onComplete data: ").append(data).toString());
        dialog.selectTarget(SnsService.WEIBO);
        dialog.showLoginSucceeded();
    }

    @Override
    public void onError(String message) {
        Log2.info("ShareDialog", (new StringBuilder())
                .append("Weibo onError: ").append(message).toString());
        dialog.showLoginFailed();
    }

    WeiboCallback(ShareDialog dialog) {
        this.dialog = dialog;
    }

    final ShareDialog dialog;
}
