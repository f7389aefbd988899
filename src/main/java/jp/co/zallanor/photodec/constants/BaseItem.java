/*
 * Holds the fields every catalogue item shares: an id and name, usually given to the two-argument
 * constructor, plus a layout, file info and sequence that are set later through setters.
 * Subclasses add one kind-specific field each, and CompositeItem replaces the layout accessors
 * with its own.
 */
package jp.co.zallanor.photodec.constants;

public class BaseItem {

	private int id ;
	private String name ;
	private LayoutInfo layout ;
	private FileInfo info ;
	/**
	 * Stays 0 until setSequence is called, because no constructor sets it.
	 */
	private int sequence = 0 ;

	public void setName(String name) {
		this.name = name;
	}
	public void setInfo(FileInfo info) {
		this.info = info;
	}
	public void setLayout(LayoutInfo layout) {
		this.layout = layout;
	}
	public void setId(int id) {
		this.id = id;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public BaseItem() {
	}

	public BaseItem(int id, String name) {
		this.id = id ;
		this.name = name ;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public LayoutInfo getLayout() {
		return layout;
	}

	public int getSequence() {
		return sequence;
	}
	public FileInfo getInfo() {
		return info;
	}
}
