/*
 * Per-icon data kept as an ImageView tag; selected means buildRows must still attach this icon's
 * listener and bitmap.
 */
package jp.co.galvetia.appc.sdk.android;

class IconItem {
  String imageUrl;
  
  String title;
  
  String targetPackage;
  
  String redirectUrl;
  
  String adsAppsId;
  
  boolean selected;
  
  final IconPanel panel;
  
  IconItem(IconPanel panel) {
    this.panel = panel;
  }
}
