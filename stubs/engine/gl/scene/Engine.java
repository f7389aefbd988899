// Stand-in for the 2D engine (outside code, not available): a readable facade over its director, a.a.g.c.
package engine.gl.scene;

public class Engine {
	private static final Engine instance = new Engine();

	public static Engine getInstance() {
		return instance;
	}

	/** The size of the GL space. */
	public a.a.m.i getBounds() {
		return a.a.g.c.l().m();
	}

	public a.a.m.i getScreenSize() {
		return a.a.g.c.l().o();
	}
}
