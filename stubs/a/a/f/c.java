// Stand-in for the 2D engine (outside code, not available): a menu item, which calls its target's selector by name.
package a.a.f;

public class c extends a.a.g.i {
	private Object target;
	private String selector;

	protected c(Object target, String selector) {
		this.target = target;
		this.selector = selector;
		e(a.a.m.f.c(0.5f, 0.5f));
	}

	/** Shows the item pressed or not. */
	void select(boolean selected) {
	}

	/** Calls the target's public selector(Object sender). */
	void activate() {
		try {
			target.getClass().getMethod(selector, Object.class).invoke(target, this);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(selector, e);
		}
	}
}
