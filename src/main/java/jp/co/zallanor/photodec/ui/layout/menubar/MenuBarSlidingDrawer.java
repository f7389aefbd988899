/*
 * A SlidingDrawer whose handle is moved to 5 dp below the top after each layout pass.
 */
package jp.co.zallanor.photodec.ui.layout.menubar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SlidingDrawer;

import com.soldarix.lib.views.ImageViewAvoidRecycled;

import jp.co.zallanor.photodec.ui.PhotoDecoActivity;

public class MenuBarSlidingDrawer extends SlidingDrawer
{
    public MenuBarSlidingDrawer(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public MenuBarSlidingDrawer(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);

        // ハンドルを上端から5dpの位置に配置し直す
        ImageViewAvoidRecycled btn = (ImageViewAvoidRecycled) this.getHandle();
        int x1 = btn.getLeft();
        int x2 = btn.getRight();
        // The screen density turns 5 dp into pixels, truncated by the cast: density 2.0 gives y1 =
        // 10, so a 48 px handle spans 10 to 58, and density 1.5 gives 7. The handle keeps its
        // left, right and height, and the cast above needs it to be an ImageViewAvoidRecycled.
        int y1 = (int)(5f * PhotoDecoActivity.getScreenDensity());
        int y2 = y1 + btn.getHeight();
        // リプレース
        btn.layout(x1, y1, x2, y2);
    }
}
