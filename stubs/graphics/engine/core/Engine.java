// Stand-in for the 2D engine (outside code, not available): a readable facade over its director, a.a.g.c.
package graphics.engine.core;

public class Engine {
	private static final Camera camera = new Camera();

	public static Camera getCamera() {
		return camera;
	}

	public static class Camera {
		/** Screen (view) point to GL point. */
		public a.a.m.f toWorld(a.a.m.f point) {
			return a.a.g.c.l().a(point);
		}
	}
}
