// Stand-in for the 2D engine (outside code, not available): an action run on a node; here it takes its end state at
// once.
package a.a.a.f;

public abstract class e {
	/** Puts the node in the action's end state. */
	public abstract void update(a.a.g.i node);
}
