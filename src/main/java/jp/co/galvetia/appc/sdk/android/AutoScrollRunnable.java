/*
 * Moves the banner pager one page every ten seconds, bouncing between the ends. The direction flag
 * lives on the shared load task, and each run reposts itself on the same handler.
 */
package jp.co.galvetia.appc.sdk.android;

import android.os.Handler;

class AutoScrollRunnable implements Runnable {

	final BannerLoadTask task;
	private final Handler handler;

	AutoScrollRunnable(BannerLoadTask task, Handler handler) {
		this.task = task;
		this.handler = handler;
	}

	@Override
	public void run() {
		int index = this.task.pager.getCurrentItem();
		if (!task.reverse) {
			index++;
		} else {
			index--;
		}
		// With 3 pages at index 2 moving forward, the index becomes 3, so it steps back to 1 and
		// turns around.
		if (index >= this.task.banner.pageCount) {
			index -= 2;
			this.task.reverse = true;
		} else if (index < 0) {
			index += 2;
			this.task.reverse = false;
		}
		this.task.pager.setCurrentItem(index);
		this.handler.postDelayed(this, 10000L);
	}

}
