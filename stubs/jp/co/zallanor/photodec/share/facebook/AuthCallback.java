// Stand-in for the Facebook SDK's request callback type.
package jp.co.zallanor.photodec.share.facebook;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * One method per outcome: response text or error kind.
 */
interface AuthCallback {
    void onSuccess(String response, Object state);

    void onIoError(IOException e, Object state);

    void onFileNotFound(FileNotFoundException e, Object state);

    void onMalformedUrl(MalformedURLException e, Object state);

    void onLoginError(FacebookException e, Object state);
}
