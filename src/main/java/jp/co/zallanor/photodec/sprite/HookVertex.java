/*
 * Builds a vertex from another a.a.m.f by passing its a_3 and b_3 to b, then tags it with a
 * CornerPosition whose ordinal becomes the index adjustHook compares with positions in its corner
 * array.
 */
package jp.co.zallanor.photodec.sprite;

public class HookVertex extends a.a.m.f {

    private CornerPosition corner;
    private int index;

    public HookVertex(a.a.m.f atvert, CornerPosition corner) {
        this.corner = null;
        this.index = -1;
        this.b(atvert.a_3, atvert.b_3);
        this.setCorner(corner);
    }

    public static HookVertex create(a.a.m.f point,
            CornerPosition corner) {
        HookVertex ret = new HookVertex(point, corner);
        return ret;
    }

    public CornerPosition getCorner() {
        return this.corner;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * corner must not be null, because its ordinal is read right away.
     */
    public void setCorner(CornerPosition corner) {
        this.corner = corner;
        this.setIndex(corner.ordinal());
    }

    public int getIndex() {
        return this.index;
    }
}
