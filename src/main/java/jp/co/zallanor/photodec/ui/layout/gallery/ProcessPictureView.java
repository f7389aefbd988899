/*
 * A LinearLayout that inflates the process_picture layout into itself, can start a rotate
 * animation around a given point, and logs its bounds on each layout pass.
 */
package jp.co.zallanor.photodec.ui.layout.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import jp.co.ifreek.photodeco.photodeconew.R;
import com.soldarix.lib.animation.AnimationHelper;
import com.soldarix.lib.log.Log2;

public class ProcessPictureView extends LinearLayout {
	private static final String TAG = "ProcessPictureView";
	public ProcessPictureView(final Context context) {
		super(context);
		final LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot is true, so the inflated views become children of this view.
		mInflater.inflate(R.layout.process_picture, this, true);
	}

	public void setZoomCenter(final float x, final float y) {
		startAnimation(AnimationHelper.createRotateAnimation(x, y, 200, true));
	}

	@Override
	protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		Log2.log(TAG, "onLayout=" + changed + "left=" + left + ",top=" + top + ",right=" + right + ",bottom=" + bottom);
		// onLayoutChanged is called only when the bounds changed.
		if (changed) {
			onLayoutChanged();
		}
	}

	private void onLayoutChanged() {
	}
}
