/*
 * Supplies ViewPager pages, one for each entry of rows, where each entry is a list of tagged icon
 * ImageViews. instantiateItem has IconRowBuilder lay out that list as a row, wraps it in a
 * FrameLayout sized by the panel's layoutSpec, and adds it to the pager. IconShuffleTask shares
 * the rows list: it swaps icons between entries and then calls notifyDataSetChanged. The page
 * count comes from panel.pageCount, so that count must not exceed rows.size().
 */
package jp.co.galvetia.appc.sdk.android;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;

class IconPagerAdapter extends PagerAdapter {
  final IconPanel panel;
  
  private Context context;
  
  ArrayList rows;
  
  private LinearLayout currentRow;
  
  private IconRowBuilder rowBuilder;
  
  public IconPagerAdapter(IconPanel panel, Context context, ArrayList rows) {
    this.panel = panel;
    this.context = context;
    this.rows = rows;
    this.rowBuilder = new IconRowBuilder(panel, context);
  }
  
  // POSITION_NONE, so pages are rebuilt after the icons are shuffled
  @Override
  public int getItemPosition(Object object) {
    return -2;
  }
  
  @Override
  public Object instantiateItem(View view, int position) {
    this.currentRow = this.rowBuilder.buildRows((ArrayList)this.rows.get(position));
    FrameLayout rowFrame = new FrameLayout(this.context);
    this.currentRow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
    // -1 is MATCH_PARENT, so the row spans the frame's width at page height, with its icons
    // gathered at the bottom center.
    rowFrame.addView(this.currentRow, -1, this.panel.layoutSpec.height);
    ViewPager viewPager = (ViewPager)view;
    viewPager.addView(rowFrame, this.panel.layoutSpec.width, this.panel.layoutSpec.height);
    return rowFrame;
  }
  
  @Override
  public void destroyItem(View view, int position, Object object) {
    ((ViewPager)view).removeView((View)object);
  }
  
  @Override
  public boolean isViewFromObject(View view, Object object) {
    // instantiateItem returns the FrameLayout it added, so the page view itself is the key object.
    return (view == object);
  }
  
  @Override
  public int getCount() {
    return this.panel.pageCount;
  }
}
