/*
 * Sizes read by IconPagerAdapter and IconRowBuilder for pages, icons, labels and label text.
 */
package jp.co.galvetia.appc.sdk.android;

class IconLayoutSpec {
  int iconSize;
  
  int width;
  
  int height;
  
  int labelWidth;
  
  int labelHeight;
  
  int textSize;
  
  final IconPanel panel;
  
  IconLayoutSpec(IconPanel panel) {
    this.panel = panel;
  }
}
