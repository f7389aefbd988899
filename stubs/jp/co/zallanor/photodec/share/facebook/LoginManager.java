// Stand-in for the Facebook SDK's asynchronous runner (no sign-in service here): with no session, logout succeeds at once.
package jp.co.zallanor.photodec.share.facebook;

import android.content.Context;

class LoginManager {
    private final GraphClient client;

    LoginManager(GraphClient client) {
        this.client = client;
    }

    void logout(Context context, AuthCallback callback) {
        callback.onSuccess("true", null);
    }
}
