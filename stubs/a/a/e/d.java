// Stand-in for the 2D engine (outside code, not available): the scene, the root node that the director runs.
package a.a.e;

public class d extends a.a.g.i {
	public static d a() {
		return new d();
	}
}
