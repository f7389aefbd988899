/*
 * Handles a tap on an ad image: flashes the image for about a second, then opens the ad by its
 * type. Campaign ads open their redirect URL with an ACTION_VIEW intent. Cpi ads go to AdApiClient
 * with package, apps id, redirect URL and cid, and store ads open AppCWebActivity on the redirect
 * URL. Any other type only flashes.
 */
package jp.co.galvetia.appc.sdk.android.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import java.util.HashMap;

import jp.co.galvetia.appc.sdk.android.AppCWebActivity;
import jp.co.galvetia.appc.sdk.android.gamer.AdApiClient;

class AdClickListener implements View.OnClickListener {
    final AdLoadTask task;

    private final AdItem ad;
    private final ImageView imageView;

    AdClickListener(AdLoadTask task, AdItem addata, ImageView view) {
        this.task = task;
        this.ad = addata;
        this.imageView = view;
    }

    @Override
    public void onClick(View v) {
        // Brightens the image's own drawable every 200 ms for one second, then clears the tint,
        // while the ad opens right away.
        ImageFlashTimer timer = new ImageFlashTimer(this, 1000, 200, imageView);
        timer.start();

        if (ad.type.equals("campaign")) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(ad.redirectUrl));
            task.context.startActivity(intent);
        } else if (ad.type.equals("cpi")) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("target_package", ad.packageName);
            params.put("ad_apps_id", ad.appsId);
            params.put("redirect_url", ad.redirectUrl);
            params.put("cid", ad.cid);

            AdApiClient.getInstance(task.context).handleAdClick(
                    task.context, params, "manga");

        } else if (ad.type.equals("store")) {
            Intent intent = new Intent(task.context, AppCWebActivity.class);
            intent.putExtra("first_url", ad.redirectUrl);
            intent.putExtra("pr_type", "manga");
            task.context.startActivity(intent);
        }

    }
}
