// Stand-in for the 2D engine (outside code, not available): an RGBA colour of 0-255 components.
package a.a.m;

import android.graphics.Color;

public class o {
	public int argb;

	public static o a(int red, int green, int blue, int alpha) {
		o color = new o();
		color.argb = Color.argb(alpha, red, green, blue);
		return color;
	}
}
