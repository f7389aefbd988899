/*
 * Edits one ShapedSprite at a time. selectSprite swaps it in, and a press near the edit icon
 * starts a drag. Each move rotates the sprite by that step's angle around its point and scales it
 * by distance from the press, and release ends the drag. a_ draws the tree, then the selected or
 * unselected icon at the sprite's hook vertex, and b_ passes its flag on to the sprite and both
 * icons.
 */
package jp.co.zallanor.photodec.sprite;

import android.graphics.PointF;
import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

import com.soldarix.lib.geometry.LineSegment;
import com.soldarix.lib.log.Log2;

public class ShapedSpriteEditor extends a.a.e.b {

	/**
	 * Radius for hitting the edit icon on a press, checked with GeometryUtils.isPointNearCanvas.
	 */
	private static final float HIT_RADIUS = 30;

	private Sprite unselectedIcon;
	private Sprite selectedIcon;

	private ShapedSprite selectedSprite;

	/**
	 * startTouch stays at the press for scaling; lastTouch advances with each move for rotation.
	 */
	private PointF lastTouch;
	private PointF startTouch;

	protected ShapedSpriteEditor() {
		f(true);
		loadIcons();
	}

	public static ShapedSpriteEditor create() {
		return new ShapedSpriteEditor();
	}

	/**
	 * Old icons are released before new ones are loaded; no scale is applied to them here.
	 */
	public void loadIcons() {
		if (null != unselectedIcon) {
			unselectedIcon.release();
		}
		if (null != selectedIcon) {
			selectedIcon.release();
		}
		unselectedIcon = new Sprite("ic_edit_unselected.png");
		selectedIcon = new Sprite("ic_edit_selected.png");
	}

	/**
	 * A null sprite, or the one already held, is ignored and the current one is kept. Otherwise
	 * the previous sprite is released by deselect before the new one is passed to a with 0, so
	 * the editor holds one sprite at a time.
	 */
	public void selectSprite(ShapedSprite sprite) {
		if (null != sprite && sprite != selectedSprite) {
			deselect();

			selectedSprite = sprite;
			a(selectedSprite, 0);
		}
	}

	@Override
	public boolean a(MotionEvent event) {
		lastTouch = new PointF(event.getX(), event.getY());
		startTouch = lastTouch;
		// There is no isSelected check here: any held sprite records its initial scale on each
		// press, and only a press near unselectedIcon starts a drag.
		if (null != selectedSprite) {
			a.a.m.f pointInOpenGL = a.a.m.f
					.c(event.getX(), event.getY());
			pointInOpenGL = a.a.g.c.l().a(pointInOpenGL);
			boolean isResize = GeometryUtils.isPointNearCanvas(unselectedIcon,
					pointInOpenGL, HIT_RADIUS);
			if (isResize) {
				// 开始移动旋转缩放
				selectedSprite.startPicking();
			}
			selectedSprite.updateHookSize();
			selectedSprite.saveInitialScale(); // 记住当前一切状态
		}

		return super.a(event);
	}

	/**
	 * 在画布上画东西
	 * 
	 * @param gl
	 */
	@Override
	public void a_(GL10 gl) {

		// Drawing errors are logged, and the method returns normally.
		try {
			super.a_(gl);
			if (null != selectedSprite) {
				if (selectedSprite.isPicking()) {

					// 在画布上绘制编辑图标
					HookVertex curPosition1 = selectedSprite.getSelectedVertex();
					if (null != curPosition1) {
						selectedIcon.f(curPosition1);
						selectedIcon.a_(gl);
					}
				} else {
					// 在画布上绘制未被选中的图标
					HookVertex curPosition = selectedSprite.getSelectedVertex();
					if (null == curPosition) {
						curPosition = selectedSprite.pickVertex();
					} else {
						// 如果在画布外面，就显示在画布之内
						if (!GeometryUtils.isPointInsideBounds(curPosition)) {
							curPosition = selectedSprite.pickVertex();
						}
					}
					if (null != curPosition) {
						unselectedIcon.f(curPosition);
						unselectedIcon.a_(gl);
					}
				}
			}
		} catch (Exception e) {
			Log2.logException(e);
		}

	}

	@Override
	public boolean b(MotionEvent event) {
		if (null != selectedSprite && selectedSprite.isPicking()) {
			// 处理移动事件
			a.a.m.f currentPointInCanvas = a.a.m.f
					.c(selectedSprite.ar().a_3, selectedSprite.ar().b_3);
			a.a.m.f tmpPoint = a.a.g.c.l().b(
					currentPointInCanvas);
			PointF currentPointInScreen = new PointF(tmpPoint.a_3, tmpPoint.b_3);
			PointF touchPoint = new PointF(event.getX(), event.getY());
			// 计算基准线与当前线的夹角
			LineSegment currentLine = new LineSegment(currentPointInScreen,
					lastTouch);
			LineSegment updateLine = new LineSegment(currentPointInScreen,
					touchPoint);
			Float angle = com.soldarix.lib.geometry.GeometryUtils.angleBetween(currentLine, updateLine);
			final boolean bIsLeft = currentLine.isLeftOf(touchPoint);
			// A zero-length line can give NaN or infinity, so that step turns by 0; otherwise
			// isLeftOf sets the sign.
			if (Float.isNaN(angle) || Float.isInfinite(angle)) {
				angle = 0f;
			}
			if (bIsLeft && angle != 0) {
				// 逆时针
				angle = -1 * angle;
			}
			// 初始线，用于计算缩放
			LineSegment initLine = new LineSegment(currentPointInScreen,
					startTouch);
			selectedSprite.h(angle + selectedSprite.ag());
			// A press 80 px from the pivot dragged to 120 px gives 1.5 × the initial scale, which
			// then goes through ShapedSprite.b and its max-scale rule.
			float newScale = ((updateLine.length()) / (initLine.length()))
					* selectedSprite.getInitialScale();

			selectedSprite.b(newScale);
			lastTouch = touchPoint;

			DecoPanel.instance.updateToolbarVisibility(selectedSprite);
			selectedSprite.startPicking();
		}

		return super.b(event);
	}

	@Override
	public void b_(boolean yesOrNo) {
		// The flag reaches the sprite and both icons, and null ones are skipped.
		super.b_(yesOrNo);
		if (null != selectedSprite) {
			selectedSprite.b_(yesOrNo);
		}

		if (null != unselectedIcon) {
			unselectedIcon.b_(yesOrNo);
		}

		if (null != selectedIcon) {
			selectedIcon.b_(yesOrNo);
		}
	}

	public void deselect() {
		if (null != selectedSprite) {
			// Any caller releases the sprite through this, not only selectSprite; afterwards a_
			// draws no icon.
			selectedSprite.j(true);
			selectedSprite.release();
		}
		selectedSprite = null;
	}

	@Override
	public boolean c(MotionEvent event) {
		if (null != selectedSprite && selectedSprite.isPicking()) {
			selectedSprite.finishPicking();
		}
		return super.c(event);
	}

	public ShapedSprite getSelectedSprite() {
		return selectedSprite;
	}

	@Override
	public boolean d(MotionEvent event) {
		return super.d(event);
	}
}
