// Stand-in for the Facebook SDK's dialog error.
package jp.co.zallanor.photodec.share.facebook;

public class FacebookDialogError extends Exception {
    public FacebookDialogError(String message) {
        super(message);
    }
}
