// Stand-in for the 2D engine (outside code, not available): the label class (only its name is used).
package a.a.g;

public class d extends o {
}
