/*
 * Input filter that rewrites text given to the TextView by inserting a newline wherever the next
 * character would overflow the view's inner width. It also counts those inserted breaks. The first
 * call whose count is not zero sets firstLineCount, and every call after that stores its count in
 * lastLineCount.
 */
package jp.co.galvetia.appc.sdk.android.ui;

import android.text.InputFilter;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.util.Log;
import android.widget.TextView;

/**
 * フィルタ
 */
public class LineWrapFilter implements InputFilter {

	/**
	 * テキストビュー
	 */
	private final TextView textView;

	/**
	 * 最初の改行の個数
	 */
	int firstLineCount;

	/**
	 * 最後に設定された折り返し時の改行の個数
	 */
	public int lastLineCount;

	/**
	 * コンストラクタ
	 * 
	 * @param textView
	 *            フィルタをかけるテキストビュー
	 */
	public LineWrapFilter(TextView textView) {
		this.textView = textView;
	}

	/**
	 * テキストビューのsetText()に合わせるようにフィルタを実装します。<br>
	 * テキストビューのsetText()が呼ばれたときに回ります。<br>
	 * 
	 * @return 整形されたCharSequence
	 */
	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		TextPaint tp = textView.getPaint();
		// Before layout getWidth is 0, so available goes negative and every character, including
		// the first, gets a break inserted before it.
		int available = textView.getWidth()
				- textView.getCompoundPaddingLeft()
				- textView.getCompoundPaddingRight();
		int lines = 0;
		SpannableStringBuilder result = new SpannableStringBuilder();
		int start2 = start;
		for (int i = start; i < end; i++) {
			if (Layout.getDesiredWidth(source, start2, i + 1, tp) > available) {
				result.append(source.subSequence(start2, i)); // 文字と文字の間に改行を追加
				result.append("\n");
				start2 = i;
				lines++;
			} else if (source.charAt(i) == '\n') {
				// 幅の計測を改行位置から始め直す
				result.append(source.subSequence(start2, i));
				// The original newline stays as the first character of the next run. It is emitted
				// with the text that follows and is not counted in lines.
				start2 = i;
			}
		}
		if (start2 < end) result.append(source.subSequence(start2, end));
		Log.d("AppC", result.toString());
		if (firstLineCount == 0) {
			firstLineCount = lines;
		} else {
			lastLineCount = lines;
			Log.d("AppC", "set max_lines:" + (lastLineCount + 1));
		}
		Log.d("AppC", "first:" + firstLineCount + " last:" + lastLineCount);
		return result;
	}
}
