// Stand-in for the Facebook token store (no sign-in service here): no token is ever stored.
package jp.co.zallanor.photodec.share.facebook;

import android.content.Context;

final class TokenStore {
    static String getToken(Context context) {
        return null;
    }

    static boolean clear(Context context) {
        return true;
    }
}
