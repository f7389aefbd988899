/*
 * A banner strip that builds its pager once and shows itself after the layout is attached. init
 * hides the view, builds a pager sized from the display, and starts the background ad load. It
 * then passes the layout to a new background handler thread, which posts it back to the main
 * looper to be added and made visible. pageWidth and pageHeight are set here, and the load task
 * fills in pageCount.
 */
package jp.co.galvetia.appc.sdk.android;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.util.ArrayList;

import jp.co.galvetia.appc.sdk.android.gamer.BannerStore;

public final class BannerView extends LinearLayout {

	private static final int WRAP_CONTENT = -2;
	private static final int MATCH_PARENT = -1;
	private static final int DEFAULT_DELAY_MS = 10*1000;

	/**
	 * Guards init so that repeated calls, including public ones after the constructor, build the
	 * pager only once.
	 */
	private boolean initialized = false;
	int pageWidth;
	int pageHeight;
	int pageCount;

	public BannerView(Context context) {
		super(context);
		init();
	}

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void setView(View view) {

		// The initializer starts the thread before getLooper is called, because getLooper returns
		// null for a thread that is not running. Each call makes a new thread.
		new Handler(new HandlerThread("BGThread") {

			{
				start();
			}
		}.getLooper()).post(new ViewSetupRunnable(this, view));

	}

	public BannerView init() {
		if (!this.initialized) {
			this.initialized = true;

			// set-up
			setVisibility(View.INVISIBLE);
			setView(getView());
		}
		return this;
	}

	public View getView() {

		Context context = getContext();

		// create view pager.
		ViewPager pager = new ViewPager(context);
		// The fixed id 100 lets the framework save and restore the pager's state.
		pager.setId(100);

		// create data store.
		BannerStore store = new BannerStore(context);

		// try get banners from the store.
		ArrayList banners = null;
		// If reading the stored banners fails, an empty list is used so the ad load still goes
		// ahead.
		try {
			banners = store.getBanners();
		} catch (Exception e) {
			banners = new ArrayList();
		}

		// get context display width/height.
		Display display = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		// get context resolution settings.
		DisplayMetrics disp = new DisplayMetrics();
		// When the context is not an Activity, the cast throws and the metrics keep their default
		// values.
		try {
			((Activity) context).getWindowManager().getDefaultDisplay()
					.getMetrics(disp);
		} catch (final Exception exception) {

		}
		float scaledDensity = disp.scaledDensity;

		// get context orientation settings.
		boolean landscape = false;
		// Falls back to portrait sizing when the context is not an Activity.
		try {
			landscape = ((Activity) context).getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		} catch (Exception exception) {

		}

		// Division by 11 is an integer division done before the 0.9 scaling. A 1920x1080 landscape
		// display gives width 0.9*1080 = 972 and height (1920/11 = 174)*0.9 = 156. A 1080x1920
		// portrait display gives 1080 by 174.
		if (landscape) {
			pageWidth = (int) (0.9F * (float) display.getHeight());
			pageHeight = (int) ((float) (display.getWidth() / 11) * 0.9F);
		} else {
			pageWidth = display.getWidth();
			pageHeight = display.getHeight() / 11;
		}

		// The load runs asynchronously, so the pager has no adapter and shows no pages until the
		// task finishes.
		BannerLoadTask task = new BannerLoadTask(this, context, pager, banners);
		task.execute(new Void[0]);

		LinearLayout layout = new LinearLayout(context);
		layout.addView(pager, this.pageWidth, this.pageHeight);
		return layout;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
