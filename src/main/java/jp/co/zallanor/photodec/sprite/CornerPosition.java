package jp.co.zallanor.photodec.sprite;

/**
 * 四隅の位置
 */
public enum CornerPosition {
    /**
     * 左上
     */
    TOP_LEFT,
    /**
     * 右上
     */
    TOP_RIGHT,
    /**
     * 右下
     */
    BOTTOM_RIGHT,
    /**
     * 左下
     */
    BOTTOM_LEFT;
}
