/*
 * Forwards each touch on the gallery to the given GestureDetector, whose listener reacts to
 * scrolls, flings and taps. The detector's return value decides whether the touch is reported as
 * consumed.
 */
package jp.co.zallanor.photodec.ui.layout;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Gallery タッチイベント.<br>
 */
class GalleryTouchListener implements View.OnTouchListener {
    /** 内部コンポーネントの外部インスタンス */
    final GalleryTypeLayout owner;

    /** ジェスチャー解析用インスタンス */
    private final GestureDetector detector;

    /**
     * コンストラクタ.<br>
     * @param outer 外部インスタンス
     * @param detector ジェスチャー解析用インスタンス
     */
    GalleryTouchListener(GalleryTypeLayout outer, GestureDetector detector) {
        this.owner = outer;
        this.detector = detector;
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return detector.onTouchEvent(event);
	}
}
