/*
 * Reschedules itself on a Handler every 7.5 seconds. Each run swaps one icon on the visible page
 * with one on a randomly chosen other page and marks both selected, so the next layout reloads and
 * rebinds them. It then has the adapter rebuild its pages.
 */
package jp.co.galvetia.appc.sdk.android;

import android.os.Handler;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Random;

class IconShuffleTask implements Runnable {
  final IconSlider holder;
  
  private final IconPagerAdapter adapter;
  
  private final Handler handler;
  
  IconShuffleTask(IconSlider holder, IconPagerAdapter adapter, Handler handler) {
    this.holder = holder;
    this.adapter = adapter;
    this.handler = handler;
  }
  
  // swaps a random icon of the current page with one of another page, then repeats
  public void run() {
    int currentIdx = this.holder.pager.getCurrentItem();
    int nextIdx;
    // Picks again until the page differs from the current one, so the loop ends only when
    // pageCount is at least 2.
    do {
      nextIdx = (new Random(System.currentTimeMillis())).nextInt(this.holder.panel.pageCount);
    } while (currentIdx == nextIdx);
    ArrayList rows = this.adapter.rows;
    ArrayList rows1 = (ArrayList)rows.get(currentIdx);
    ArrayList rows2 = (ArrayList)rows.get(nextIdx);
    int currentRandomIdx = (new Random(System.currentTimeMillis())).nextInt(rows1.size());
    ImageView swap1 = (ImageView)rows1.get(currentRandomIdx);
    // EMPTY tiles are not moved; slot 0 is taken instead, which relies on slot 0 of each page
    // holding a real icon.
    if (((IconItem)swap1.getTag()).adsAppsId.equals("EMPTY")) {
      currentRandomIdx = 0;
      swap1 = (ImageView)rows1.get(0);
    } 
    ((IconItem)swap1.getTag()).selected = true;
    int nextRandomIdx = (new Random(System.currentTimeMillis())).nextInt(rows2.size());
    ImageView swap2 = (ImageView)rows2.get(nextRandomIdx);
    if (((IconItem)swap2.getTag()).adsAppsId.equals("EMPTY")) {
      nextRandomIdx = 0;
      swap2 = (ImageView)rows2.get(0);
    } 
    ((IconItem)swap2.getTag()).selected = true;
    // For example, page 0 slot 2 and page 3 slot 1 trade ImageViews; buildRows later detaches both
    // from their old cells.
    rows1.set(currentRandomIdx, swap2);
    rows2.set(nextRandomIdx, swap1);
    // The getItemPosition override returns POSITION_NONE, so the pager rebuilds each page from the
    // updated lists.
    this.adapter.notifyDataSetChanged();
    // Reposting on the same Handler keeps the cycle going until it is removed from that Handler.
    this.handler.postDelayed(this, 7500L);
  }
}
