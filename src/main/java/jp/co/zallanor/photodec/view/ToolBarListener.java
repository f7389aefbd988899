/*
 * Callbacks a toolbar calls for its buttons. Rotate and zoom each report a click, a long click and
 * the release separately. Enlarge, narrow and flip report only a click.
 */
package jp.co.zallanor.photodec.view;

/**
 * The edit toolbar's buttons: a click, a long click that goes on until the release, and the
 * release of each button.
 */
public interface ToolBarListener {
	void onRotateLeft();
	void onRotateRight();
	void onZoomIn();
	void onZoomOut();
	void onEnlarge();
	void onNarrow();
	void onFlip();
	void onRotateLeftLongClick();
	void onRotateRightLongClick();
	void onZoomInLongClick();
	void onZoomOutLongClick();
	void onRotateLeftRelease();
	void onRotateRightRelease();
	void onZoomInRelease();
	void onZoomOutRelease();
}
