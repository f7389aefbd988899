/*
 * A base item that adds a rank (kind), a group (mode) and an optional Tag. The constructors set
 * kind and mode, and the tag is set later. Its layout lives in a field of its own, not in
 * BaseItem's.
 */
package jp.co.zallanor.photodec.constants;

import jp.co.zallanor.photodec.model.StampGroup;
import jp.co.zallanor.photodec.model.StampRank;

public class CompositeItem extends BaseItem {

	private StampGroup mode ;
	private StampRank kind ;
	private Tag tag ;
	private LayoutInfo layout2 ;

	public StampRank getKind() {
		return kind;
	}

	public void setMode(StampGroup mode) {
		this.mode = mode;
	}

	public void setKind(StampRank kind) {
		this.kind = kind;
	}

	/**
	 * Writes to layout2 instead of the base field, so BaseItem's layout stays null for this class.
	 * getLayout is overridden the same way, so a layout set here is read back from layout2.
	 */
	@Override
	public void setLayout(LayoutInfo layout) {
		this.layout2 = layout ;
	}

	public void setTag(Tag tag) {
		this.tag = tag;
	}

	public CompositeItem() {
		super();
	}

	public CompositeItem(int id, String name, StampRank kind, StampGroup mode) {
		super(id, name);
		this.kind = kind;
		this.mode = mode;
	}

	public CompositeItem(String name, StampRank kind, StampGroup mode) {
		super(0, name);
		this.kind = kind;
		this.mode = mode;
	}

	public StampGroup getMode() {
		return mode;
	}

	public Tag getTag() {
		return tag;
	}

	@Override
	public LayoutInfo getLayout() {
		return layout2;
	}
}
