/*
 * Recursively detaches drawables from a view tree, visiting all children before it optionally
 * empties their parent.
 */
package com.soldarix.lib.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

public class ViewUtils {
	/**
	 * Detaches the backgrounds and images of view and all its descendants, so that their bitmaps
	 * no longer hold the views. removeViews also empties each group (adapter views excepted).
	 */
	public static void unbindDrawables(View view, boolean removeViews) {
		if (view.getBackground() != null) {
			// Only the background's callback is cleared; the background itself stays set on the
			// view.
			view.getBackground().setCallback(null);
		}
		if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(null);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				unbindDrawables(group.getChildAt(i), removeViews);
			}
			// Adapter views are skipped because AdapterView does not support removeAllViews and
			// throws instead.
			if (removeViews && !(view instanceof AdapterView)) {
				group.removeAllViews();
			}
		}
	}
}
