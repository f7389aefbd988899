package jp.co.zallanor.photodec.view;

import com.soldarix.lib.log.Log2;

/**
 * Runs on the adapter's handler and calls notifyDataSetChanged. The logged rank window is read
 * when it runs, so it may differ from the window in force when it was posted.
 */
class RankNotifier implements Runnable {
	
	final BaseCustomAdapter adapter;
	private final int position;

	RankNotifier(BaseCustomAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void run() {
		Log2.debug("BaseCustomAdapter", position + " is in rank " + adapter.minRank + ":" +  adapter.maxRank  //$NON-NLS-1$ //$NON-NLS-2$
				+ ", start notify"); //$NON-NLS-1$
        adapter.notifyDataSetChanged();
	}

};
