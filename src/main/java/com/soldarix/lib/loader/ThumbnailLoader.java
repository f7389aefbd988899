/*
 * Loads thumbnails around a list's visible range in the order the user is most likely to see them.
 * startLoadingDelayed stops the current work and posts message 1999. ThumbnailHandler then starts
 * a ThumbnailLoadTask, which runs loadBuffer followed by loadItems. loadItems takes the visible
 * items in shuffled order, then works outward from the visible range, one item above and one
 * below, up to the edges of the buffer. The stopped and paused flags are checked between items, so
 * stopLoading, onPause and release end a pass early. The work on each item is reported to the data
 * source through runnables posted to the handler.
 */
package com.soldarix.lib.loader;

import android.os.Handler;

import com.soldarix.lib.log.Log2;

import java.util.Random;

public class ThumbnailLoader {

	private static final String TAG = "ThumbnailsLoading";
	/**
	 * Delay in milliseconds used by startLoading and onResume.
	 */
	public static final long DEFAULT_DELAY = 250;

	/**
	 * default buffer size of the thumbnails for caching
	 */
	public static final int DEFAULT_BUFFER_SIZE = 400;
	/**
	 * Target number of items kept around the visible range; computeBufferRange spreads it on both
	 * sides.
	 */
	private int bufferSize = DEFAULT_BUFFER_SIZE;
	private ThumbnailDataSource dataSource;
	/**
	 * Set by stopLoading and cleared only in startLoadingTask, so a pass stopped this way restarts
	 * only through the handler.
	 */
	protected boolean stopped = false;
	/**
	 * Set by release and cleared by startLoadingDelayed.
	 */
	private boolean paused = false;
	/**
	 * Last position handed to the data source; stopLoading resets that item if it is still
	 * PROCESSING.
	 */
	private int currentIndex = -1;
	private ThumbnailLoadTask loadTask = null;
	Runnable loadRunnable = new ThumbnailLoadRunnable(this);
	/**
	 * Created on the first call to startLoadingDelayed, so postTask and loadItem depend on that
	 * call having happened first.
	 */
	private Handler handler;

	public ThumbnailLoader(ThumbnailDataSource dataSource) {
		this.dataSource = dataSource;
	}

	private void postTask(Runnable r) {
		handler.post(r);
	}

	void setLoadingState(boolean state) {
		if (dataSource != null) {
			dataSource.setLoadingState(state);
		}
	}

	
	private Object getItem(int index) {
		return dataSource == null ? -1 : dataSource.getItem(index);
	}
	
	private boolean isItemLoaded(int index) {
		return dataSource == null ? false : dataSource.isItemLoaded(index);
	}
	
	private void resetItem(int index) {
		if (dataSource != null) {
			dataSource.resetItem(index);
		}
	}
	
	private LoadState getItemState(int index) {
		return dataSource == null ? LoadState.NONE : dataSource.getItemState(index);
	}
	
	final void onItemLoaded(int index) {
		if (dataSource != null) {
			dataSource.onItemLoaded(index);
		}
	}
	
	final void onItemProcessing(int index) {
		if (dataSource != null) {
			dataSource.onItemProcessing(index);
		}
	}
	
	private void onItemQueued(int index) {
		if (dataSource != null) {
			dataSource.onItemQueued(index);
		}
	}

	/**
	 * Does nothing for an empty list or a missing data source, since the count is then zero or -1;
	 * any earlier task is cancelled before the new one starts.
	 */
	final void startLoadingTask() {
		if (getItemCount() > 0) {
			stopped = false;
			if (loadTask != null) {
				loadTask.cancel(true);
			}
			loadTask = new ThumbnailLoadTask(this);
			loadTask.execute();
		}
	}

	/*
	 * loads the items visible on the screen, then the rest of the buffer
	 */
	final synchronized void loadItems() {
		if (getItemCount() > 0) {
			int firstVisible = getFirstVisible();
			int lastVisible = getLastVisible();
			// The visible range is clamped to start at 0 when the data source reports negative
			// indices.
			loadVisibleItems(firstVisible < 0 ? 0 : firstVisible,
					lastVisible < 0 ? 0 : lastVisible);
			if (!stopped && !paused) {
				loadOutsideView();
			} else {
				Log2.warn(TAG, "STOP thread (break in loadThumbnails()).");
			}
		}
	}

	



	
	/*
	 * returns first visible position
	 */
	private int getFirstVisible() {
		return dataSource == null ? -1 : dataSource.getFirstVisible();
	}
	

	
	/*
	 * returns last visible position
	 */
	private int getLastVisible() {
		return dataSource == null ? -1 : dataSource.getLastVisible();
	}


	/**
	 * 
	 * @return total quantity of items in the list (usual adapter.getCount()
	 *         method)
	 */
	private int getItemCount() {
		return dataSource == null ? -1 : dataSource.getItemCount();
	}

	public void onResume() {
		Log2.info(TAG, "onResume");
		startLoading();
	}

	public void setBufferSize(int bufferSize) {
		this.bufferSize = bufferSize;
	}

	


	protected void loadVisibleItems(int startPoint, int endPoint) {

		Log2.debug(TAG, "loadThumbnailsInsideView -> firstVisible=" + startPoint
				+ ",lastVisible=" + endPoint);
		setLoadingState(true);

		// fill random index array
		int count = endPoint - startPoint + 1;
		int[] randomIndex = new int[count];
		for (int i = 0; i < count; i++) {
			randomIndex[i] = -1;
		}

		Random rand = new Random(System.currentTimeMillis());
		// put each visible position into a random free slot
		for (int i = startPoint; i <= endPoint; i++) {
			if (stopped || paused) {
				Log2.warn(TAG, "PAUSE thread (break in random for).index=" + i);
				setLoadingState(false);
				return;
			}

			int k = rand.nextInt(count);
			if (randomIndex[k] == -1) {
				randomIndex[k] = i;
			} else {
				// slot taken, retry this position
				i--;
			}
		}

		for (int i = 0; i < count; i++) {
			if (stopped || paused) {
				Log2.warn(TAG, "PAUSE thread (break in for).index=" + i);
				setLoadingState(false);
				return;
			}

			// Visible items are loaded in the shuffled order, with a stop check before each one.
			loadItem(randomIndex[i]);
		}

		setLoadingState(false);

	}

	/**
	 * Removes start messages that are still pending, so calls repeated within the delay lead to a
	 * single start.
	 */
	public void startLoadingDelayed(long delay) {
		stopLoading();
		paused = false;
		if (handler != null) {
			handler.removeMessages(1999);
		}
		Log2.debug(TAG, "startLoadingThumbnailsLate delay=" + delay);
		if (handler == null) {
			handler = new ThumbnailHandler(this);
		}
		handler.sendEmptyMessageDelayed(1999, delay);
	}



	protected void onLoadingStopped() {

	}

	
	
	
	public void onPause() {
		Log2.info(TAG, "onPause");
		stopLoading();		
	}	
	

	/**
	 * Skips an item that is null or already LOAD_OK. It waits while an item is PROCESSING and
	 * skips it if it finished as LOAD_OK. Otherwise it posts processing, reports the item as
	 * queued on the calling thread, and posts loaded.
	 */
	protected void loadItem(int position) {

		Object obj = getItem(position);
		if (null == obj) {		
			Log2.warn(TAG, "item at pos=" + position + ", is null, skip.");
			return;
		}

		// skip if already loaded
		if (getItemState(position) == LoadState.LOAD_OK) {
			return;
		}

		if (getItemState(position) == LoadState.PROCESSING) {
			while (getItemState(position) == LoadState.PROCESSING) {

			}

			if (getItemState(position) == LoadState.LOAD_OK) {
				return;
			}
		}

		// The handler runs posted runnables in the order they were posted, so the data source gets
		// the processing call before the loaded call for the same item.
		postTask(new ItemProcessingRunnable(this, position));
		currentIndex = position;

		onItemQueued(position);
		
		postTask(new ItemLoadedRunnable(this, position));
		

	}

	/**
	 * removes items that not fit in the range of the input parameters
	 */
	public void clearItems(int startPoint, int endPoint) {

		// Walks every index and counts the loaded items that fall outside startPoint to endPoint,
		// then logs the total. clearAll passes -1 and -1, which puts every index outside that
		// range.
		Log2.debug(TAG, "clearThumbnails ->START, keep items from = " + startPoint
				+ ", to = " + endPoint + ", buffer size="
				+ (endPoint - startPoint + 1));

		int removeCount = 0;

		for (int i = 0; i < getItemCount(); i++) {

			if (i < startPoint || i > endPoint) {
				// the item is outside the kept range
				if (isItemLoaded(i)) {
					removeCount++;
					
				}
			}

		}// for

		Log2.debug(TAG, "clearThumbnails ->END, total thumbnails are removed="
				+ removeCount);
	}
	
	public void release() {
		// paused is set before stopping, so any running loop exits; it stays true until the next
		// startLoadingDelayed.
		paused = true;
		stopLoading();
		clearAll();
		onLoadingStopped();
		
	}

	public boolean isVisible(int index) {
		int firstVisible = getFirstVisible();
		int lastVisible = getLastVisible();
	
		// Visibility uses an inclusive range.
		if (index > lastVisible || index < firstVisible) {
			return false;
		}
		return true;
	}

	public void loadBuffer() {
		
		int [] result = computeBufferRange();
		// clear items outside buffer range
		clearItems(result[0], result[1]);
		
		
	}

	protected int [] computeBufferRange() {
		int [] result = new int[2];
		int visibleStart = getFirstVisible();
		int visibleEnd = getLastVisible();
		int start = 0;
		int end = 0;
		// The spare slots are bufferSize minus the visible span, split in half on each side. With
		// bufferSize 400, visible 500 to 509 and 1000 items, the spare is 391 and half of it is
		// 195, which gives 305 to 704.
		start = visibleStart - (bufferSize - (visibleEnd - visibleStart))/2;
		end = (bufferSize - (visibleEnd - visibleStart))/2 + visibleEnd;
		if (start < 0) {
			// Near the top, the whole spare goes below the visible range. With visible 10 to 19,
			// end becomes 391 - 10 + 19 = 400 and start becomes 0.
			end = (bufferSize - (visibleEnd - visibleStart)) - (visibleStart - 0) + visibleEnd;
			start = 0;
			if (end >= getItemCount()) {
				end = getItemCount()-1;
			}
			
		}
		if (end >= getItemCount()) {
			end = getItemCount()-1;
			// Near the bottom, the spare goes above the visible range. With visible 990 to 999 and
			// 1000 items, end is 999 and start is 990 - 391 = 599.
			start = visibleStart - ((bufferSize - (visibleEnd - visibleStart)) - (end - visibleEnd));
			if (start < 0) {
				start = 0;
			}
		}
		// These final clamps make sure the result always contains the whole visible range.
		if (end < visibleEnd) {
			end = visibleEnd;
		}		
		if (start > visibleStart) {
			start = visibleStart;
		}
		result[0] = start;
		result[1] = end;
		return result;
	}

	/**
	 * stop thumbnails loading. should process onPause() event.
	 */
	public void stopLoading() {
		Log2.debug(TAG, "stopLoadingThread, kick pause at mCurrentIndex= "
				+ currentIndex);
		// Setting stopped first makes the running loops exit at their next check. cancel(true)
		// also interrupts the task's thread.
		stopped = true;
		if (loadTask != null) {
			loadTask.cancelLoad();
			loadTask.cancel(true);
		}
		// An item left PROCESSING when loading stops is reset, so the next pass loads it again.
		if (getItemState(currentIndex) == LoadState.PROCESSING) {
			resetItem(currentIndex);
		}
	}

	public void startLoading() {
		Log2.debug(TAG, "startLoadingThumbnailsWithDefaultDelay now");
		startLoadingDelayed(DEFAULT_DELAY);
	}
	
	public void startLoadingNow() {
		startLoadingDelayed(0);
	}



	protected void loadOutsideView() {

		setLoadingState(true);
		
		int[] result = computeBufferRange();
		int startPoint = result[0];
		int endPoint = result[1];
		int i;
		int j;
		int firstVisible = getFirstVisible();
		int lastVisible = getLastVisible();

		if (firstVisible < 0) firstVisible = 0;
		if (lastVisible < 0) lastVisible = 0;

		Log2.debug(TAG, "loadThumbnailsOutsideView -> startPoint=" + startPoint
				+ ",endPoint=" + endPoint);

		// start loading thumbnails outside of the visible area
		i = 1;
		j = 0;
		boolean stop1 = false;
		boolean stop2 = false;
		while (!stop1 || !stop2) {

			int index1 = firstVisible - i;
			if (stopped || paused) {
				Log2.warn(TAG, "PAUSE thread (break in while).index=" + index1);
				setLoadingState(false);
				return;
			}
			if (index1 >= startPoint) {
				loadItem(index1);
			} else {
				stop1 = true;
			}

			j = lastVisible + i;
			if (stopped || paused) {
				Log2.warn(TAG, "PAUSE thread (break in while).index=" + j);
				setLoadingState(false);
				return;
			}
			if (j <= endPoint) {
				loadItem(j);
			} else {
				stop2 = true;
			}
			i++;

		}// while
	}

	/**
	 * stops loading and removes thumbnails that are not visible on screen
	 * 
	 * useful for scrolling
	 */
	public void refresh() {
		// Stops the current pass before clearing, so no item is loaded while the range is being
		// trimmed.
		stopLoading();

		clearOutsideVisible();
	}
	
	public void clearAll() {
		Log2.debug(TAG, "clear all thumbnails...");

		clearItems(-1, -1);

	}
	
	
	/**
	 * removes items outside visible range
	 */
	public void clearOutsideVisible() {
		clearItems(getFirstVisible(), getLastVisible());
	}

}
