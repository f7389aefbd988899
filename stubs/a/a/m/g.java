// Stand-in for the 2D engine (outside code, not available): a rectangle, origin a and size b.
package a.a.m;

public class g {
	public f a;
	public i b;

	public static g a(float x, float y, float width, float height) {
		return a(f.c(x, y), i.a(width, height));
	}

	public static g a(f origin, i size) {
		g rect = new g();
		rect.a = f.c(origin.a_3, origin.b_3);
		rect.b = i.a(size.a, size.b);
		return rect;
	}

	/** Whether the point lies in the rectangle, edges included. */
	public boolean a(float x, float y) {
		return x >= a.a_3 && y >= a.b_3 && x <= a.a_3 + b.a && y <= a.b_3 + b.b;
	}
}
