// Stand-in for the Facebook SDK's login dialog listener type.
package jp.co.zallanor.photodec.share.facebook;

import android.os.Bundle;

public interface FacebookDialogListener {
    void onComplete(Bundle values);

    void onFacebookError(FacebookDialogError error);

    void onFacebookException(FacebookException e);

    void onCancel();
}
