// Stand-in for the renren SDK's login listener type.
package jp.co.zallanor.photodec.share.renren;

import android.os.Bundle;

public interface RenrenAuthListener {
    void onComplete(Bundle values);

    void onRenrenError(RenrenAuthError error);

    void onCancel();

    void onRenrenComplete(Bundle values);
}
