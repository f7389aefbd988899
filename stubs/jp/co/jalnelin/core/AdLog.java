// Stand-in for the house-ad SDK's logger.
package jp.co.jalnelin.core;

import android.util.Log;

final class AdLog {
    static void debug(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        Log.d("HouseAd", sb.toString());
    }
}
