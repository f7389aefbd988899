// Stand-in for the 2D engine (outside code, not available): a point, x in a_3 and y in b_3.
package a.a.m;

public class f {
	public float a_3;
	public float b_3;

	public static f c(float x, float y) {
		f point = new f();
		point.b(x, y);
		return point;
	}

	/** The origin. */
	public static f d() {
		return new f();
	}

	public void b(float x, float y) {
		a_3 = x;
		b_3 = y;
	}
}
