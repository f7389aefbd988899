/*
 * A base item carrying a ScrapType value named stamp. The name-only constructor passes id 0 to the
 * base class.
 */
package jp.co.zallanor.photodec.constants;

import jp.co.zallanor.photodec.model.ScrapType;

public class StampItem extends BaseItem {

	private ScrapType stamp ;

	public ScrapType getStamp() {
		return stamp;
	}

	public void setStamp(ScrapType stamp) {
		this.stamp = stamp;
	}

	public StampItem() {
		super();
	}

	public StampItem(int id, String name, ScrapType stamp) {
		super(id, name);
		this.stamp = stamp;
	}

	public StampItem(String name, ScrapType stamp) {
		super(0, name);
		this.stamp = stamp;
	}
}
