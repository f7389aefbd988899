// Stand-in for the 2D engine (outside code, not available): the register of texture loaders.
package a.a.h;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class u {
	private static final u shared = new u();

	private final Set<Object> loaders = Collections.synchronizedSet(
			Collections.newSetFromMap(new WeakHashMap<Object, Boolean>()));

	public static u a() {
		return shared;
	}

	void add(Object handle) {
		loaders.add(handle);
	}

	/** Releases a texture by its handle (m.j()). */
	public void a(Object handle) {
		if (handle != null) {
			loaders.remove(handle);
		}
	}

	/** Releases all, when the surface goes. */
	public void b() {
		loaders.clear();
	}
}
