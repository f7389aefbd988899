/*
 * A mutable pair of integer coordinates, used as the origin of a LayoutInfo.
 */
package jp.co.zallanor.photodec.constants;

public class Point {

	private int x ;
	private int y ;

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public Point() {
	}

	public Point(int x, int y) {
		setX(x);
		setY(y);
	}
}
