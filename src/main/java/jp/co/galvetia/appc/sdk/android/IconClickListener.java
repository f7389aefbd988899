/*
 * Handles a tap on an icon tile. It first starts a one-second ClickFlashTimer for visual feedback.
 * It then either opens AppCWebActivity with the pr_list type, or reports the click through
 * AdApiClient with the item's package, ad id and redirect URL.
 */
package jp.co.galvetia.appc.sdk.android;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import java.util.HashMap;

import jp.co.galvetia.appc.sdk.android.gamer.AdApiClient;

class IconClickListener implements View.OnClickListener {
  final IconRowBuilder builder;
  
  private final IconItem item;
  
  private final ImageView image;
  
  IconClickListener(IconRowBuilder builder, IconItem item, ImageView image) {
    this.builder = builder;
    this.item = item;
    this.image = image;
  }
  
  public void onClick(View view) {
    ClickFlashTimer timer = new ClickFlashTimer(this, 1000L, 200L, this.image);
    timer.start();
    // adsAppsId must be non-null, since equals is called on it; WEB_ACTIVITY tiles open the
    // activity instead of going through AdApiClient.
    if (this.item.adsAppsId.equals("WEB_ACTIVITY")) {
      Intent intent = new Intent(this.builder.context, AppCWebActivity.class);
      intent.putExtra("type", "pr_list");
      intent.putExtra("pr_type", "move_icon");
      this.builder.context.startActivity(intent);
    } else {
      // These three keys and the move_icon source tag are all that handleAdClick receives about
      // the tile.
      HashMap iconMap = new HashMap();
      iconMap.put("target_package", this.item.targetPackage);
      iconMap.put("ad_apps_id", this.item.adsAppsId);
      iconMap.put("redirect_url", this.item.redirectUrl);
      AdApiClient adClient = AdApiClient.getInstance(this.builder.context);
      adClient.handleAdClick(this.builder.context, iconMap, "move_icon");
    } 
  }
}
