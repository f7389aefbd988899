// Stand-in for the 2D engine (outside code, not available): the sequence of two actions.
package a.a.a.f;

public class w extends e {
	private e first;
	private e second;

	public static w a(e first, e second) {
		w action = new w();
		action.first = first;
		action.second = second;
		return action;
	}

	@Override
	public void update(a.a.g.i node) {
		// Here both end at once; the engine runs them one after the other.
		first.update(node);
		second.update(node);
	}
}
