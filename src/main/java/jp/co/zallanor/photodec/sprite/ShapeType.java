package jp.co.zallanor.photodec.sprite;

/**
 * 只有两种形状
 * 
 * 圆形
 * 矩形
 * 
 *
 */
public enum ShapeType {
	/**
	 * ShapedSprite starts from this value until its constructor sets the given shape.
	 */
	NORMAL_RECT,
	CIRCLE
}
