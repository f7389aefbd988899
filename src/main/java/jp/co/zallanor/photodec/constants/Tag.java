/*
 * A labelled tag with an integer id and a count, attached to a CompositeItem through its setTag
 * method.
 */
package jp.co.zallanor.photodec.constants;

public class Tag {

	private int id ;
	private String label ;
	private int count ;


	public Tag() {
	}

	public Tag(int id, String label, int count) {
		this.id = id ;
		this.label = label ;
		this.count = count ;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getCount() {
		return count;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}
}
