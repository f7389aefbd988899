// Stand-in for the Facebook SDK's client (no sign-in service here): login reports that it could not sign in, and no request reaches a server.
package jp.co.zallanor.photodec.share.facebook;

import android.app.Activity;
import android.os.Bundle;

import java.io.IOException;

class GraphClient {
    private final String appId;
    private String accessToken;

    GraphClient(String appId) {
        this.appId = appId;
    }

    void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    void authorize(Activity activity, FacebookDialogListener listener) {
        listener.onFacebookError(new FacebookDialogError("Facebook sign-in is not available"));
    }

    String request(String graphPath, Bundle params, String httpMethod) throws IOException {
        throw new IOException("Facebook is not available: " + httpMethod + " " + graphPath);
    }
}
