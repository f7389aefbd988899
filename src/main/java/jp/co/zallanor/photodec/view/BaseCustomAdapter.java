/*
 * Base list adapter that supplies grid cell sizes chosen by orientation, plus a rank window that
 * filters notifications. The four data methods return nothing, so subclasses supply items and
 * views. scheduleNotify posts a RankNotifier to a Handler created on the constructing thread.
 * release removes pending posts and drops the handler, so scheduleNotify must not be called with
 * an in-range position after release.
 */
package jp.co.zallanor.photodec.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.soldarix.lib.log.Log2;

public class BaseCustomAdapter extends BaseAdapter {

    private static final String TAG = "BaseCustomAdapter"; //$NON-NLS-1$
    
    protected Context context;

    /**
     * Package-private so RankNotifier can read the window when it runs.
     */
    int minRank = 0;
    int maxRank = 12;
	private Handler handler = new Handler();;

	// setting for grid view cell size
	protected int orientation = Configuration.ORIENTATION_LANDSCAPE;
	protected int landscapeColumns = 5;
	protected int landscapeRows = 4;
	protected int portraitColumns = 4;
	protected int portraitRows = 5;
	
    public BaseCustomAdapter(Context context) {
        this.context = context;
        orientation = this.context.getResources().getConfiguration().orientation;
    }
    
    public void release() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		handler = null;
    }

    /**
     * Set notifyDataSetChanged schedule to UI handler
     * @param position
     */
    public void scheduleNotify(int position) {
        // Both ends are inclusive: with the default 0 to 12, position 12 is posted and 13 is
        // ignored.
        if (position >= minRank && position <= maxRank) {
        	handler.post(new RankNotifier(this, position));
        }
    }

    public void setRankRange(int min, int max) {
        Log2.debug(TAG, "Set notifydata rank min = " + min + " max = " + max); //$NON-NLS-1$ //$NON-NLS-2$
        minRank = min;
        maxRank = max;
    }

    /**
     * Only records the orientation and does not trigger a redraw itself.
     */
    public void onConfigurationChanged(Configuration newConfig) {
    	Log2.debug(TAG, "onConfigurationChanged , display orientation = " + newConfig.orientation);  //$NON-NLS-1$
        setOrientation(newConfig.orientation);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

	/**
	 * Any orientation other than landscape uses the portrait counts. Integer division drops the
	 * remainder: a width of 1080 gives 216 in landscape and 270 in portrait. A column count of
	 * zero throws ArithmeticException.
	 */
	public int getCellWidth(int width) {
    	if (orientation == Configuration.ORIENTATION_LANDSCAPE)
    		return width/landscapeColumns;
    	else
    		return width/portraitColumns;
    }
    
	public int getCellHeight(int height) {
		if (orientation == Configuration.ORIENTATION_LANDSCAPE)
    		return height/landscapeRows;
    	else
    		return height/portraitRows;
	}

	public void setLandscapeColumns(int landscapeColumns) {
		this.landscapeColumns = landscapeColumns;
	}

	public void setLandscapeRows(int landscapeRows) {
		this.landscapeRows = landscapeRows;
	}

	public void setPortraitColumns(int portraitColumns) {
		this.portraitColumns = portraitColumns;
	}

	@Override
	public int getCount() {
		//nothing
		return 0;
	}

    @Override
	public Object getItem(int position) {
		//nothing
		return null;
	}

    @Override
	public long getItemId(int position) {
        return position;
    }

   @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 //nothing
		return null;
	}

    public void setPortraitRows(int portraitRows) {
		this.portraitRows = portraitRows;
	}


}
