// Stand-in for the 2D engine (outside code, not available): a loader that fills a GL resource.
package a.a.h;

public interface y {
	void a(z resource);
}
