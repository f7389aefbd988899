// Stand-in for the 2D engine (outside code, not available): a readable facade over its director, a.a.g.c.
package engine.core.view;

public class TransformMapper {
	private static final TransformMapper instance = new TransformMapper();

	public static TransformMapper getInstance() {
		return instance;
	}

	/** Screen (view) point to GL point. */
	public a.a.m.f toContentTransform(a.a.m.f point) {
		return a.a.g.c.l().a(point);
	}
}
