/*
 * AsyncTask that runs one loading pass: onPreExecute marks the data source busy on the UI thread,
 * the background step runs loadBuffer and then loadItems, and onPostExecute marks it idle again.
 * No work is done if the task was cancelled or the loader was stopped before the background step
 * began.
 */
package com.soldarix.lib.loader;

import android.os.AsyncTask;

import com.soldarix.lib.log.Log2;

class ThumbnailLoadTask extends AsyncTask<Void, Void, Void> {

	final ThumbnailLoader loader;
	/**
	 * Set by cancelLoad and read only before the work starts; once it is running, the loader's own
	 * loops watch loader.stopped.
	 */
	private boolean cancelled;

	public ThumbnailLoadTask(ThumbnailLoader loader) {
		this.loader = loader;
	}

	protected Void loadInBackground(Void... params) {
		if (!cancelled && !loader.stopped && !isCancelled()) {
			try {
				loader.loadBuffer();
				loader.loadItems(); 
			} catch (Exception e) {
				Log2.exception(e);
			}
		}
		return null;
	}

	public void cancelLoad() {
		cancelled = true;
	}

	protected void handleResult(Void result) {
		super.onPostExecute(result);
		// After cancel(true), AsyncTask calls onCancelled instead of this method, so this reset
		// does not happen; the loader's loops clear the state themselves when they see stopped.
		loader.setLoadingState(false);
	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadInBackground(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		handleResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		loader.setLoadingState(true); 
	}

}
