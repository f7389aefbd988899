// Stand-in for the 2D engine (outside code, not available): a GL resource that a loader fills.
package a.a.h;

public interface z {
}
