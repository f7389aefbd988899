/*
 * A SlidingDrawer that, after the standard layout pass, moves its handle to start at 60% of the
 * drawer's width while keeping the handle's width, top and bottom. Example: a drawer 1000 px wide
 * with a 120 px handle lays the handle out from x 600 to 720.
 */
package jp.co.zallanor.photodec.ui.layout.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SlidingDrawer;

import com.soldarix.lib.views.ImageViewAvoidRecycled;

public class BottomBarSlidingDrawer extends SlidingDrawer {

    public BottomBarSlidingDrawer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBarSlidingDrawer(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The handle must be an ImageViewAvoidRecycled, or this cast throws ClassCastException.
        ImageViewAvoidRecycled handle = (ImageViewAvoidRecycled) getHandle();
        l = handle.getLeft();
        t = handle.getTop();
        r = handle.getRight();
        int h = handle.getWidth();
        b = handle.getBottom();
        l = (int) (this.getWidth() * 0.6);
        r = l + h;
        handle.layout(l, t, r, b);
    }
}
