/*
 * Describes where and how large an item is laid out: an order value, a label, an origin Point, and
 * a width and height.
 */
package jp.co.zallanor.photodec.constants;

public class LayoutInfo {

	private String label ;
	private Point origin ;
	private int order ;
	private int width ;
	private int height ;
	public int getOrder() {
		return order;
	}
	public void setOrder(int order) {
		this.order = order;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public void setOrigin(Point origin) {
		this.origin = origin;
	}
	public String getLabel() {
		return label;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public int getWidth() {
		return width;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public int getHeight() {
		return height;
	}
	public Point getOrigin() {
		return origin;
	}

	public LayoutInfo() {
	}

	/**
	 * Leaves origin unset, so getOrigin returns null until setOrigin is called. The no-argument
	 * constructor leaves every field at its default.
	 */
	public LayoutInfo(int order, String label, int width, int height) {
		this.order = order;
		this.label = label;
		this.width = width;
		this.height = height;
	}
}
