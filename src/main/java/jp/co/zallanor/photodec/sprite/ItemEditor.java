/*
 * Keeps an ordered list of sprites on the canvas and lets the user select one, then rotate and
 * scale it by dragging its edit icon. Touches arrive through a (press), b (move) and c (release).
 * a starts a drag only when the press lands near the icon, b turns each move into a rotation step
 * plus a scale measured from the press, and c ends the drag. a_ draws the tree, then the icon at
 * the selected sprite's hook vertex. The end of items is the top: findItemAt searches from there,
 * and bringToFront moves a sprite there.
 */
package jp.co.zallanor.photodec.sprite;

import android.graphics.PointF;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import com.soldarix.lib.geometry.LineSegment;
import com.soldarix.lib.log.Log2;
import jp.co.zallanor.photodec.model.EditAction;
import jp.co.zallanor.photodec.stamp.ActionController;

/**
 * 编辑画布上的对象：选中、移动、旋转、缩放
 */
public class ItemEditor extends a.a.e.b {

	/**
	 * Distance within which a press counts as hitting the edit icon, passed to
	 * GeometryUtils.isPointNearCanvas.
	 */
	private static final float HIT_RADIUS = 10;

	/**
	 * Hit order of the editable sprites, where the last element is the top-most; raw list, cast to
	 * Sprite on each read.
	 */
	protected ArrayList items = new ArrayList();

	private Sprite unselectedIcon;
	private Sprite selectedIcon;

	/**
	 * Sprite the icon and drags apply to, set through setSelected; it is acted on only while its
	 * own isSelected flag is also true.
	 */
	private Sprite selectedItem;

	/**
	 * lastTouch is replaced after every handled move, so rotation is applied per step; startTouch
	 * stays at the press, so scale is measured from there.
	 */
	private PointF lastTouch;
	private PointF startTouch;

	/**
	 * 禁止随意新建
	 */
	protected ItemEditor() {
		f(true);
		loadIcons();
	}

	public static ItemEditor create() {
		ItemEditor editor = new ItemEditor();
		return editor;
	}

	/**
	 * Returns the last sprite in items that contains the point, or null. The aA() check returns
	 * null early when that list is null or empty, whatever items holds.
	 */
	public Sprite findItemAt(a.a.m.f pointInOpenGL) {
		List nodes = aA();
		if (null == nodes || 0 == nodes.size()) {
			return null;
		}

		for (int i = items.size() - 1; i >= 0; i--) {
			// get top-most item first (latest added child has largest zorder)
			if (GeometryUtils.isPointOnCanvas(
					(a.a.g.i) items.get(i), pointInOpenGL)) {
				return (Sprite) items.get(i);
			}
		}
		return null;
	}

	/**
	 * Calling this again releases the previous icons first. Both icons take the ratio worked out
	 * from the unselected icon's width: an o().a of 1080 and a 54-wide icon give 1080 / 10 / 54 =
	 * 2.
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

		// 图标缩放到屏幕宽度的十分之一
		a.a.m.i srcSize = unselectedIcon.am();
		float ratio = a.a.g.c.l().o().a / 10 / srcSize.a;
		unselectedIcon.b(ratio);
		selectedIcon.b(ratio);
	}

	/**
	 * 设置对象列表
	 * 
	 * @param items2
	 */
	public void setItems(ArrayList items2) {
		// Only the reference changes; unlike addToList, the sprites are not passed to b here.
		this.items = items2;
	}

	/**
	 * 添加新的对象，并记录添加操作
	 * 
	 * @param thumbnailItem
	 */
	public void addItem(Sprite thumbnailItem) {
		// addToList makes the sprite selectedItem before the add is recorded.
		addToList(thumbnailItem);
		ActionController.setActionAndObject(thumbnailItem,
				EditAction.EItemAdded);
	}

	/**
	 * 按下时，如果点中了编辑图标，开始移动旋转缩放
	 * 
	 * @param event
	 */
	@Override
	public boolean a(MotionEvent event) {
		// Both fields start at the press point; b later assigns lastTouch a new object rather than
		// changing this one, so startTouch keeps the press.
		startTouch = new PointF(event.getX(), event.getY());
		lastTouch = startTouch;
		if (null != selectedItem && selectedItem.isSelected()) {
			a.a.m.f pointInOpenGL = a.a.m.f.c(
					event.getX(), event.getY());
			pointInOpenGL = a.a.g.c
					.l().a(pointInOpenGL);
			// The hit test uses unselectedIcon, which is where the icon was drawn before any drag
			// began.
			boolean isResize = GeometryUtils.isPointNearCanvas(
					unselectedIcon, pointInOpenGL,
					HIT_RADIUS);
			if (isResize) {
				// 开始移动旋转缩放，并记录操作
				selectedItem.startPicking();
				ActionController.setActionAndObject(selectedItem,
						EditAction.EMoveRotateZoomItem);
			}
			// Runs on every press of a selected item, even away from the icon. b reads
			// getInitialScale as the scale to multiply from.
			selectedItem.updateHookSize();
			selectedItem.saveInitialScale(); // 记住当前一切状态
			// 如果这个对象是文字
			if (selectedItem instanceof TextLabel) {
				((TextLabel) selectedItem).saveWidth();
			}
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

		// Any exception while drawing is logged, and the method returns normally.
		try {
			super.a_(gl);
			if (null != selectedItem && selectedItem.isSelected()) {
				if (selectedItem.isPicking()) {

					// 在画布上绘制编辑图标
					HookVertex curPosition1 = selectedItem.getSelectedVertex();
					if (null != curPosition1) {
						selectedIcon.f(curPosition1);
						selectedIcon.a_(gl);
					}
				} else {
					// 在画布上绘制未被选中的图标
					HookVertex curPosition = selectedItem.getSelectedVertex();
					if (null == curPosition) {
						curPosition = selectedItem.pickVertex();
					} else {
						// 如果在画布外面，就显示在画布之内
						if (!GeometryUtils.isPointInsideBounds(curPosition)) {
							curPosition = selectedItem.pickVertex();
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

	/**
	 * 选取指定位置的对象
	 * 
	 * @param pointInCavnas
	 */
	public Sprite selectItemAt(a.a.m.f pointInCavnas) {
		a.a.m.f pointInOpenGL = a.a.g.c
				.l().a(pointInCavnas);
		Sprite item = findItemAt(pointInOpenGL);
		// On a hit, every flag is cleared, then the hit sprite is flagged and moved to the end of
		// items. On a miss, selectedItem becomes null but the sprites keep their own flags.
		if (null != item) {
			// 选中一个对象时，取消其他对象的选中，令选中为组中唯一
			// 并且被选中的对象会变成放置在最前位置
			deselectAll();
			item.setSelected(true);
			bringToFront(item);
		}
		setSelected(item);
		return item;
	}

	/**
	 * 添加新的加入到当前列表中
	 * 
	 * @param item
	 */
	public void addToList(Sprite item) {
		// Appending makes the sprite top-most for findItemAt. It becomes selectedItem, but the
		// icon shows only once the sprite's isSelected flag is true.
		b((a.a.g.i) item);
		items.add(item);
		setSelected(item);
	}

	/**
	 * 所有触摸移动
	 * 
	 * @param event
	 */
	@Override
	public boolean b(MotionEvent event) {
		if (null != selectedItem && selectedItem.isSelected()) {
			if (selectedItem.isPicking()) {
				// 处理移动事件
				a.a.m.f currentPointInCanvas = a.a.m.f.c(selectedItem
						.ar().a_3, selectedItem.ar().b_3);
				// The point from ar() goes through l().b, and both lines below pivot on the
				// result.
				a.a.m.f tmpPoint = a.a.g.c.l()
						.b(currentPointInCanvas);
				PointF currentPointInScreen = new PointF(tmpPoint.a_3, tmpPoint.b_3);
				PointF touchPoint = new PointF(event.getX(), event.getY());
				// 计算基准线与当前线的夹角
				LineSegment currentLine = new LineSegment(
						currentPointInScreen, lastTouch);
				LineSegment updateLine = new LineSegment(
						currentPointInScreen, touchPoint);
				Float angle = com.soldarix.lib.geometry.GeometryUtils.angleBetween(currentLine,
						updateLine);
				final boolean bIsLeft = currentLine.isLeftOf(touchPoint);
				// A degenerate line, such as a touch right on the pivot, can give NaN or infinity;
				// such a step turns by 0.
				if (Float.isNaN(angle) || Float.isInfinite(angle)) {
					angle = new Float(0);
				}
				// angleBetween gives no direction, so isLeftOf supplies the sign.
				if (bIsLeft && angle != 0) {
					// 逆时针
					angle = -1 * angle;
				}
				// 初始线，用于计算缩放
				LineSegment initLine = new LineSegment(currentPointInScreen,
						startTouch);
				// Each step's angle is added to ag(), and lastTouch moves on afterwards.
				selectedItem
						.h(angle + selectedItem.ag());
				// A press 100 px from the pivot dragged to 150 px gives 1.5; an initial scale of
				// 0.8 then becomes 1.2.
				float scaleSquare = (updateLine.length())
						/ (initLine.length());
				float newScale = scaleSquare * selectedItem.getInitialScale();
				if (selectedItem instanceof TextLabel) {
					// 如果是文字，就改变宽度实现缩放
					TextLabel selectedTextItem = (TextLabel) selectedItem;
					selectedTextItem.setFitBound(true);
					float newWidth = scaleSquare * selectedTextItem.getSavedWidth();
					selectedTextItem.setWidth(newWidth);
				} else {
					// PictureSprite and ShapedSprite apply their own limits in their b overrides.
					selectedItem.b(newScale);
				}
				lastTouch = touchPoint;

				DecoPanel.instance.updateToolbarVisibility(selectedItem);
				selectedItem.startPicking();
			}
		}
		return super.b(event);
	}

	/**
	 * 返回列表中所有的文字对象
	 */
	public ArrayList getPictureItems() {
		// A new list holding only TextLabel entries, with nulls skipped; adding to it or removing
		// from it leaves items alone.
		ArrayList list = new ArrayList();
		for (Sprite sprite : (ArrayList<Sprite>) items) {
			if (null != sprite && sprite instanceof TextLabel) {
				list.add((TextLabel) sprite);
			}
		}

		return list;
	}

	public void setSelected(Sprite selected) {
		this.selectedItem = selected;
	}

	@Override
	public boolean c(MotionEvent event) {
		if (null != selectedItem && selectedItem.isPicking()) {
			selectedItem.finishPicking();
		}

		return super.c(event);
	}

	/**
	 * Clears every sprite's flag as well as selectedItem, so a_ stops drawing the icon.
	 */
	public void deselectAll() {
		for (int i = 0; i < items.size(); i++) {
			((Sprite) items.get(i)).setSelected(false);
		}

		setSelected(null);
	}

	public void bringToFront(Sprite item) {
		item.j(false);
		b((a.a.g.i) item);
		item.setSelected(true);
		// Moving the sprite to the end of items makes findItemAt try it first.
		items.remove(item);
		items.add(item);
	}

	@Override
	public boolean d(MotionEvent event) {
		return super.d(event);
	}

	/**
	 * 清除所有资源
	 */
	public void clearAll() {
		// Each sprite is released and the list emptied, so addToList starts from nothing
		// afterwards.
		for (Sprite sprite : (ArrayList<Sprite>) items) {
			if (null != sprite){
				sprite.release();
			}
		}
		
		k(true);
		setSelected(null);
		items.clear();
	}

	/**
	 * 从列表中删除某个元素
	 * 
	 * @param selectedItem
	 */
	public void removeItem(Sprite selectedItem) {
		// The sprite is not released here, and selectedItem is cleared whichever sprite is
		// removed.
		items.remove(selectedItem);
		setSelected(null);
	}

	/**
	 * 释放所有元素并移除子节点，保留列表
	 */
	public void startPicking() {
		// Unlike clearAll, the list is kept; startPinching later passes its entries to b again,
		// and finishPicking empties it.
		for (Sprite sprite : (ArrayList<Sprite>) items) {
			if (null != sprite){
				sprite.release();
			}
		}
		
		k(true);
		setSelected(null);
	}
	
	public void finishPicking(){
		items.clear();
	}

	/**
	 * 将列表中的元素重新加入为子节点
	 */
	public void startPinching() {
		for (Sprite sprite : (ArrayList<Sprite>) items) {
			if (null != sprite) {
				b((a.a.g.i) sprite);
			}
		}
	}
	
	public ArrayList finishPinching(){
		// Returns the live list, not a copy, so the caller's changes show up in items.
		return items;
	}
}
