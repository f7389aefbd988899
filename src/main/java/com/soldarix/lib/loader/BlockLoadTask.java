/*
 * AsyncTask that pages through the owner's data on a background thread. It calls the owner's
 * loadBlock at the current offset and then advances the offset by blockSize. It stops when a block
 * returns zero or less, or when the owner's stopped flag is set. The task reads and writes the
 * owner's offset and stopped fields directly. Start and finish notices are sent from the
 * background thread.
 */
package com.soldarix.lib.loader;

import android.os.AsyncTask;

import com.soldarix.lib.log.Log2;

class BlockLoadTask extends AsyncTask<Void, Void, Void> {
	
	final MultiBlocksLoader owner;

	BlockLoadTask(MultiBlocksLoader owner) {
		this.owner = owner;
	}

	protected Void loadBlocks(Void... params) {
		if (!isCancelled() && !owner.stopped) {

			owner.notifyStarted();

			while (true) {
				
				if (owner.stopped) {
					Log2.warn(MultiBlocksLoader.TAG,
							"force stop loading 1, cancel loading data blocks");
					break;
				}

				int newCat;
				try {
					// With blockSize 100, the offsets go 0, 100, 200 and so on; if the block at
					// 300 returns 0, stopped is set and no further block is requested. If the call
					// throws, the error is logged, stopped stays unchanged and the next offset is
					// tried.
					newCat = owner.loadBlock(owner.offset, owner.blockSize);
					Log2.debug(MultiBlocksLoader.TAG,
							"finished loading data list of this block, size="
									+ newCat);

					if (newCat <= 0) {
						owner.stopped = true;
					}
				} catch (Exception e1) {
					Log2.exception(e1);
				} catch (OutOfMemoryError me) {
					Log2.exception(me);
				}

				// Catches a stop set by an empty block just above, or by cancel() while loadBlock
				// was running, before the offset moves on.
				if (owner.stopped) {
					Log2.warn(MultiBlocksLoader.TAG,
							"force stop loading 2, cancel loading data blocks");
					break;
				}

				owner.offset += owner.blockSize;
			}

			// Runs whether the loop ended on an empty block or on a forced stop.
			owner.notifyFinished();

		}// if
		return null;
	}

	protected void handleResult(Void result) {
		super.onPostExecute(result);
	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadBlocks(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		handleResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
