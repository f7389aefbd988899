/*
 * Contract that ThumbnailLoader queries for the item count, the visible range, each item and its
 * LoadState. The loader also uses it to report when items are queued, processing or loaded, and
 * when loading as a whole is busy or idle.
 */
package com.soldarix.lib.loader;

public interface ThumbnailDataSource {

	public void onItemProcessing(int position);
	
	public int getItemCount();
	
	public int getFirstVisible();
	
	public int getLastVisible();

	void resetItem(int index);

	boolean isItemLoaded(int index);

	void onItemQueued(int position);

	LoadState getItemState(int position);

	void onItemLoaded(int position);
	
	Object getItem(int position);

	void setLoadingState(boolean state);

}
