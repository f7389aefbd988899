package com.soldarix.lib.loader;

/**
 * Loading of the large number of items by separate blocks with defined block size,
 * run in an AsyncTask
 *
 */
public class MultiBlocksLoader {
	

	public static final String TAG = "MultiBlocksLoadingController";
	
	/** default count of items will be loaded from list in one step **/
	public static final int DEFAULT_BLOCK_SIZE = 100;

	/** count of items loaded in one step, can set via setBlockSize method **/	
	int blockSize = DEFAULT_BLOCK_SIZE;
	protected boolean stopped = false;

	int offset = 0;
	private BlockLoadTask loadTask;
	private BlockLoaderListener listener;

	public MultiBlocksLoader(BlockLoaderListener listener) {
		this.listener = listener;
	}
	
	/**
	 * loads one block through the listener, may be overridden in a subclass.
	 * 
	 * @param blockStart
	 *            count of items were already loaded.
	 * @param blockSize 
	 *            how much need to be loaded
	 * @return quantity of really loaded items
	 */
	protected int loadBlock(int blockStart, int blockSize) {
		// Without a listener this returns -1, which the loading loop treats as the end.
		if (listener != null) {
			return listener.loadBlock(blockStart, blockSize);
		}
		return -1;
	}


	/**
	 * Cancels any running task and resets the offset to 0, so every start reloads from the first
	 * block.
	 */
	public synchronized void start() {
		cancel();
		reset();
		loadTask = new BlockLoadTask(this);
		loadTask.execute();
	}	
	
	public void setBlockSize(int blockSize) {
		this.blockSize = blockSize;
	}
	
	public void reset() {
		offset = 0;
		stopped = false;
	}
	
	/**
	 * Sets stopped first, so a running loop exits at its next check even if cancel fails.
	 */
	public void cancel() {
		stopped = true;
		if (loadTask != null && !loadTask.isCancelled()) {
			try {
				loadTask.cancel(true);
			} catch (Exception e) {
			}
		}					
	}

	public void notifyFinished() {
		if (listener != null) {
			listener.onFinished();
		}
		
	}

	public void notifyStarted() {
		if (listener != null) {
			listener.onStarted();
		}
	}
}
