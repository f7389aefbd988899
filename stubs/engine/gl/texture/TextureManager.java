// Stand-in for the 2D engine (outside code, not available): a readable facade over its texture register, a.a.h.u.
package engine.gl.texture;

public class TextureManager {
	private static final TextureManager instance = new TextureManager();

	public static TextureManager getInstance() {
		return instance;
	}

	/** Releases a texture by its handle (a.a.h.m.j()). */
	public void release(Object handle) {
		a.a.h.u.a().a(handle);
	}
}
