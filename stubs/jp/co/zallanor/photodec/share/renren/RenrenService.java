// Stand-in for the renren SDK's client (no sign-in service here): login reports that it could not sign in, no token is stored, nothing is posted.
package jp.co.zallanor.photodec.share.renren;

import android.content.Context;

import jp.co.zallanor.photodec.share.ShareCallback;
import jp.co.zallanor.photodec.share.ShareService;

public class RenrenService implements ShareService {
    private final RenrenAuthListener listener;

    public RenrenService(Context context, RenrenAuthListener listener) {
        this.listener = listener;
    }

    public void login() {
        listener.onRenrenError(new RenrenAuthError("renren sign-in is not available"));
    }

    public boolean isLoggedIn() {
        return false;
    }

    public boolean postMessage(String imagePath, String comment, ShareCallback callback) {
        return false;
    }

    /** Logout: nothing is stored, so there is nothing to clear. */
    public boolean logout() {
        return true;
    }
}
