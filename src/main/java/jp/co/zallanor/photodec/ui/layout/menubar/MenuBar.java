/*
 * Slides the bar sideways to hide or reveal its function menu when the deco icon is tapped, and
 * rotates the menu's icons toward a new orientation. toggleMenu picks slideOut or slideIn from the
 * icon's screen x. Both of those reach slideView, whose MenuBarAnimationListener sets the final
 * position and the function layout's visibility. The animating and readyToSlide flags are
 * package-visible so the helper classes can share them.
 */
package jp.co.zallanor.photodec.ui.layout.menubar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.soldarix.lib.animation.AnimationHelper;
import com.soldarix.lib.log.Log2;
import com.soldarix.lib.orientation.OrientationDetector;
import com.soldarix.lib.orientation.Side;
import com.soldarix.lib.views.ImageViewAvoidRecycled;

import jp.co.ifreek.photodeco.photodeconew.R;

/**
 * デコアイコンの操作で機能メニューをスライドさせるメニューバー
 */
public class MenuBar extends LinearLayout {
	private static final String TAG = "MenuBar";

	/**
	 * メインレイアウト
	 */
	private LinearLayout mainLayout = null;

	/**
	 * 機能メニュー
	 */
	private LinearLayout functionMenu = null;

	/**
	 * 機能メニューを有効化するか
	 */
	private boolean menuEnabled = true;

	/**
	 * 機能メニューを元の位置へスライドさせて戻すタスク
	 */
	private final Runnable hideTask = new MenuBarHideTask(this);

	/**
	 * 現在の方向
	 */
	private Side direction = Side.SIDE_TOP_UP;

	/**
	 * 操作対象メニュー。
	 */
	public MenuBar activeBar = this;

	// ************************************************************************
	// メンバ変数

	LinearLayout functionLayout;
	ImageViewAvoidRecycled decoIcon;

	/**
	 * アニメーション状態
	 */
	boolean animating = false;

	/**
	 * スライド可能かどうか。
	 */
	boolean readyToSlide = true;

	// ************************************************************************
	// メソッド

	public void clearState()
	{}

	/**
	 * コンストラクタ
	 */
	public MenuBar(Context context, AttributeSet attrs) {

		super(context, attrs);

		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.menu_bar, this, true);

		// メインレイアウト
		mainLayout = (LinearLayout) this.findViewById(R.id.menubar_main_layout);
		// 機能メニューレイアウト
		functionMenu = (LinearLayout) this.findViewById(R.id.menubar_function_layout);

		this.initViews();
	}

	private void initViews()
	{
		// 機能メニュー
		functionLayout = (LinearLayout) this.findViewById(R.id.menubar_function_layout);
		decoIcon = (ImageViewAvoidRecycled) findViewById(R.id.menubar_deco);
		decoIcon.setOnTouchListener(new MenuBarTouchListener(this));
		decoIcon.setOnClickListener(new MenuBarClickListener(this));
	}

	/**
	 * Ignored while animating. The icon's screen x on the first call becomes anchorX; if the icon
	 * is still there the bar slides out, otherwise it slides back in. For example, with anchorX 0,
	 * an x of 0 slides out, and after a 240 px slide x reads 240, which slides in.
	 */
	final void toggleMenu()
	{
		if (!animating) {
			int location[] = new int[2];
			decoIcon.getLocationOnScreen(location);
			if (anchorX == -1) {
				anchorX = location[0];
			}

			if (anchorX == location[0]) {
				slideOut();
			} else {
				slideIn();
			}
		}
	}

	/**
	 * 機能メニューの選択されたボタンにselectedをつける
	 */
	public void setSelectedItem(int resId)
	{
		// Clears every function menu child, then selects the view with resId if this bar contains
		// it.
		int c = functionMenu.getChildCount();
		for (int i = 0; i < c; i++) {
			View v = functionMenu.getChildAt(i);
			if (v == null) continue;
			v.setSelected(false);
		}

		View v = this.findViewById(resId);
		if (resId != R.id.menubar_campaign && v != null) {
			v.setSelected(false);
		}
		if (v != null) {
			v.setSelected(true);
		}
	}

	public void slideView(View target, int diffX, int diffY, boolean isAppearing, LinearLayout hiddenView)
	{
		// The listener clears the animation when it ends, so no second slide can start in the
		// middle of a slide.
		if (target.getAnimation() != null) return;

		int sx = target.getLeft();
		int sy = target.getTop();
		int dx = sx + diffX;
		int dy = sy + diffY;
		// The view is laid out at the origin and translated from (sx, sy) to (dx, dy), so it
		// appears to start where it was; at the end the listener lays it out at (dx, dy). For
		// example, left 0, top 0, diffX 240 and diffY 10 end at (240, 10).
		TranslateAnimation tl = new TranslateAnimation(sx, dx, sy, dy);
		MenuBarAnimationListener listener = new MenuBarAnimationListener(this, target, dx, dy,
				isAppearing, hiddenView);

		tl.setAnimationListener(listener);
		tl.setDuration(200L);
		target.layout(0, 0, target.getWidth(), target.getHeight());
		target.startAnimation(tl);
	}

	/**
	 * アイコン回転アニメーション<br/>
	 * 機能メニューのアイコンを回転させる<br/>
	 */
	public void rotateIcons(Side nextDirection)
	{

		int childCount = functionMenu.getChildCount();

		// The correction below keeps the turn short: a start of 270 and an end of 0 give startD -
		// endD = 270, so startD becomes -90 and the icons turn 90 degrees rather than 270.
		float startD = OrientationDetector.toDegree(direction);
		float endD = OrientationDetector.toDegree(nextDirection);

		// 回転量が180度以内になるよう補正する
		if (endD - startD > 180) endD -= 360;
		else if (startD - endD > 180) startD -= 360;

		Log2.debug(TAG, "rotate menu bar icons (menu have child count=)" + childCount);
		for (int i = 0; i < childCount; i++) {
			View c = functionMenu.getChildAt(i);
			if (c == null) continue;
			c.startAnimation(AnimationHelper.createRotateAnimation(startD, endD, 200, true));
		}

		// 状態を固定化
		direction = nextDirection;
	}

	// ************************************************************************
	// アクセサ

	public boolean isMenuEnabled()
	{
		return this.menuEnabled;
	}

	// ************************************************************************
	// サブメソッド

	/**
	 * 機能メニューを右寄せにする
	 */
	public void alignFunctionLayout()
	{
		// Skipped once slideOut has cleared readyToSlide, until MenuBarHideTask sets it again.
		if (!readyToSlide) return;
		LinearLayout functionLayout = (LinearLayout) this.findViewById(R.id.menubar_function_layout);
		functionLayout.setGravity(Gravity.RIGHT);
	}

	/**
	 * Stays -1 until toggleMenu stores the deco icon's resting screen x.
	 */
	private float anchorX = -1;

	/**
	 * スライドアウト
	 */
	public void slideOut()
	{

		// Moves the bar right by the function layout's width and down by the icon's top;
		// isAppearing false makes the listener hide that layout at the end.
		int y = decoIcon.getTop();
		LinearLayout hideView = (LinearLayout) this.findViewById(R.id.menubar_function_layout);
		int x = hideView.getWidth();
		slideView(this, x, y, false, hideView);
		readyToSlide = false;
	}

	/**
	 * スライドイン
	 */
	public void slideIn()
	{
		// Slides the bar back; the function layout is shown again when the slide ends.
		activeBar = this;
		hideTask.run();
	}

}
