// Stand-in for the renren SDK's login error.
package jp.co.zallanor.photodec.share.renren;

public class RenrenAuthError extends Exception {
    public RenrenAuthError(String message) {
        super(message);
    }
}
