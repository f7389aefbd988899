// Stand-in for the 2D engine (outside code, not available): the scene node. Coordinates are GL's (origin at the
// bottom left, y up). A node sits at its position by its anchor point (a fraction of its content size), scaled and
// turned (degrees, clockwise) about it; visiting a node paints it, then its children in z order, on the director's
// surface.
package a.a.g;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.opengles.GL10;

import a.a.m.f;
import a.a.m.g;

public class i {
	/** The parent, null for a root or a detached node. */
	protected i A;
	/** The content size. */
	protected a.a.m.i z_2 = a.a.m.i.a(0, 0);

	private final List<i> children = new CopyOnWriteArrayList<i>();
	private int zOrder;
	private int tag;
	private boolean visible = true;
	private float x, y, anchorX, anchorY, rotation;
	private float scaleX = 1, scaleY = 1;
	float opacity = 1;

	/** The children, in drawing order. */
	public List<i> aA() {
		return children;
	}

	public void b(i child) {
		a(child, 0);
	}

	/** Adds a child, drawn after the children of lower or equal z. */
	public void a(i child, int z) {
		child.A = this;
		child.zOrder = z;
		int at = children.size();
		while (at > 0 && children.get(at - 1).zOrder > z) {
			at--;
		}
		children.add(at, child);
	}

	/** Removes all children; with cleanup they also stop what they run. */
	public void k(boolean cleanup) {
		for (i child : children) {
			children.remove(child);
			detach(child, cleanup);
		}
	}

	/** Removes this node from its parent. */
	public void j(boolean cleanup) {
		if (A != null) {
			A.children.remove(this);
			detach(this, cleanup);
		}
	}

	private static void detach(i child, boolean cleanup) {
		child.ac();
		if (cleanup) {
			child.k_();
		}
		child.A = null;
	}

	/** Cleanup: actions end at once here, so nothing runs on. */
	public void k_() {
		for (i child : children) {
			child.k_();
		}
	}

	/** Called when the node leaves its parent. */
	public void ac() {
		for (i child : children) {
			child.ac();
		}
	}

	public void b_(boolean visible) {
		this.visible = visible;
	}

	/** Whether the node is under the running scene. */
	public boolean running() {
		return A == null ? c.l().scene == this : A.running();
	}

	/** Whether the node and its parents are visible and under the running scene. */
	public boolean shown() {
		return visible && (A == null ? c.l().scene == this : A.shown());
	}

	/** Visit: paints the node and then its children on the director's surface. */
	public void a_(GL10 gl) {
		Canvas canvas = c.l().canvas();
		if (!visible || canvas == null) {
			return;
		}
		int saved = canvas.save();
		canvas.concat(transform());
		paint(canvas);
		a(gl);
		for (i child : children) {
			child.a_(gl);
		}
		canvas.restoreToCount(saved);
	}

	/** Draw with GL: the GL of the stand-in draws nothing, paint(Canvas) paints instead. */
	public void a(GL10 gl) {
	}

	/** Paints the node's own content, in its own space. */
	protected void paint(Canvas canvas) {
	}

	/** Runs an action: it takes its end state at once. */
	public void a(a.a.a.f.e action) {
		action.update(this);
	}

	public void f(f position) {
		a_(position.a_3, position.b_3);
	}

	public void a_(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public f ar() {
		return f.c(x, y);
	}

	/** The point (x, y) of this node's space in world (GL) coordinates. */
	public f f(float x, float y) {
		float[] point = { x, y };
		toWorld().mapPoints(point);
		return f.c(point[0], point[1]);
	}

	/** The world (GL) point in this node's space. */
	public f mapPoint(f world) {
		Matrix inverse = new Matrix();
		toWorld().invert(inverse);
		float[] point = { world.a_3, world.b_3 };
		inverse.mapPoints(point);
		return f.c(point[0], point[1]);
	}

	/** The bounding box in the parent's space. */
	public g aq() {
		RectF box = new RectF(0, 0, z_2.a, z_2.b);
		transform().mapRect(box);
		return g.a(box.left, box.top, box.width(), box.height());
	}

	public a.a.m.i am() {
		return a.a.m.i.a(z_2.a, z_2.b);
	}

	public void a(a.a.m.i size) {
		b(size.a, size.b);
	}

	public void b(float width, float height) {
		z_2 = a.a.m.i.a(width, height);
	}

	public float aj() {
		return scaleX;
	}

	public void b(float scale) {
		scaleX = scale;
		scaleY = scale;
	}

	public float ah() {
		return scaleX;
	}

	public float ai() {
		return scaleY;
	}

	public void i(float scaleX) {
		this.scaleX = scaleX;
	}

	public void j(float scaleY) {
		this.scaleY = scaleY;
	}

	public float ag() {
		return rotation;
	}

	public void h(float degrees) {
		rotation = degrees;
	}

	/** Sets the anchor point, as a fraction of the content size. */
	public void e(f anchor) {
		anchorX = anchor.a_3;
		anchorY = anchor.b_3;
	}

	public void d(int tag) {
		this.tag = tag;
	}

	public int ax() {
		return tag;
	}

	/** Sets the opacity, 0 to 1. */
	public void g(float opacity) {
		this.opacity = opacity;
	}

	/** Parent space from this node's space. */
	Matrix transform() {
		Matrix matrix = new Matrix();
		matrix.setTranslate(-anchorX * z_2.a, -anchorY * z_2.b);
		matrix.postScale(scaleX, scaleY);
		matrix.postRotate(-rotation);
		matrix.postTranslate(x, y);
		return matrix;
	}

	private Matrix toWorld() {
		Matrix matrix = transform();
		for (i node = A; node != null; node = node.A) {
			matrix.postConcat(node.transform());
		}
		return matrix;
	}
}
