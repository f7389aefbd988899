// Stand-in for the 2D engine (outside code, not available): the scale-to action.
package a.a.a.f;

public class v extends e {
	private float scale;

	/**
	 * Duration is ignored here, unlike the engine's timed scale.
	 */
	public static v c(float duration, float scale) {
		v action = new v();
		action.scale = scale;
		return action;
	}

	@Override
	public void update(a.a.g.i node) {
		node.b(scale);
	}
}
