// Stand-in for the 2D engine (outside code, not available): a size, width in a and height in b.
package a.a.m;

public class i {
	public float a;
	public float b;

	public static i a(float width, float height) {
		i size = new i();
		size.a = width;
		size.b = height;
		return size;
	}
}
