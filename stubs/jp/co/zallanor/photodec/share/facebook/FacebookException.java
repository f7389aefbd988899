// Stand-in for the Facebook SDK's error type.
package jp.co.zallanor.photodec.share.facebook;

public class FacebookException extends Exception {
    public FacebookException(String message) {
        super(message);
    }
}
