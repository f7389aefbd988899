/*
 * Handles the result of an ordered broadcast that searches for a gid, reading the result extras'
 * string list and picking one of three outcomes. A non-empty entry is saved and reset, an empty
 * result with no stored gid is saved as "" and marked, and otherwise GidSetTask runs.
 */
package jp.co.galvetia.appc.sdk.android.gamer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;

class GidSearchReceiver extends BroadcastReceiver {
    final AdApiClient sdk;

    GidSearchReceiver(final AdApiClient sdk_) {
        super();
        sdk = sdk_;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final Bundle resultExtras = getResultExtras(false);
        ArrayList<String> gids = resultExtras.getStringArrayList("gid_search_result");
        if (gids == null) {
            // A missing list is treated as empty, which leads to the GidSetTask branch with an
            // empty gid.
            gids = new ArrayList<String>();
        }

        boolean reset = false, empty = false;
        String gid = "";

        // The first non-empty entry wins, and null entries are skipped. With ["", "abc"] and no
        // stored gid the loop stops at "", but with a stored gid it goes on and picks "abc".
        for (final String item : gids) {
            if (!TextUtils.isEmpty(item)) {
                reset = true;
                gid = item;
                break;
            }

            // an empty result while no gid is stored yet
            if (item != null && AppCPrefs.getGid(context) == null) {
                empty = true;
                gid = "";
                break;
            }
        }

        if (reset) {
            AppCPrefs.setGid(context, gid);
            AppCPrefs.resetGid(context);
        } else if (empty) {
            AppCPrefs.setGid(context, gid);
            AppCPrefs.markNoGid(context);
        } else {
            new GidSetTask(sdk, context, gid).execute();
        }
    }
}
