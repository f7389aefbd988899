// Stand-in for the 2D engine (outside code, not available): a sprite's blend function, source a and destination b.
package a.a.m;

import javax.microedition.khronos.opengles.GL10;

public class e {
	public int a = GL10.GL_ONE;
	public int b = GL10.GL_ONE_MINUS_SRC_ALPHA;
}
