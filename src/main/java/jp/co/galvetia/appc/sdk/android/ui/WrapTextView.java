/*
 * TextView that installs a LineWrapFilter, so every setText is rewritten with breaks at the
 * current width. getText and length still report the text as passed in, before filtering. Each
 * layout pass sets the saved text again, so the filter runs again at the laid-out width.
 * getEnterCount reports the filter's last break count plus one.
 */
package jp.co.galvetia.appc.sdk.android.ui;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * フィルタを使用して幅に合わせて折り返しを行なう TextView
 */
public class WrapTextView extends TextView {

	/**
	 * getText() で返される文字列
	 */
	private CharSequence text;

	/**
	 * getText() で返される文字列のバッファタイプ
	 */
	private BufferType bufferType = BufferType.NORMAL;

	/**
	 * フィルタ
	 */
	private LineWrapFilter filter = new LineWrapFilter(this);

	/**
	 * コンストラクタ
	 * 
	 * @param context
	 *            コンテキスト
	 */
	public WrapTextView(Context context) {
		super(context);
		// setFilters replaces the whole filter list, so any filters set from attributes are
		// dropped. Each constructor does the same.
		setFilters(new InputFilter[] { filter });
	}

	/**
	 * コンストラクタ
	 * 
	 * @param context
	 *            コンテキスト
	 * @param attrs
	 *            アトリビュート
	 */
	public WrapTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFilters(new InputFilter[] { filter });
	}

	/**
	 * コンストラクタ
	 * 
	 * @param context
	 *            コンテキスト
	 * @param attrs
	 *            アトリビュート
	 * @param defStyle
	 *            スタイルID
	 */
	public WrapTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setFilters(new InputFilter[] { filter });
	}

	/**
	 * 行数を返す<br>
	 * «最後にフィルタで折り返された改行の個数» + 1
	 * 
	 * @return 現在の行数
	 */
	public int getEnterCount() {
		// filter can only be null while the superclass constructor is running, because field
		// initializers run after super() returns.
		return filter != null ? filter.lastLineCount + 1 : 0;
	}

	@Override
	public CharSequence getText() {
		return text;
	}

	@Override
	public int length() {
		return text.length();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// Setting the saved text again makes the filter measure against the new width. Text set
		// before layout, when the width was 0, is rewrapped here.
		setText(text, bufferType);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		this.text = text;
		this.bufferType = type;
		// The fields are saved before super.setText, which stores the filtered version. getText
		// and the next onLayout therefore use the unfiltered original.
		super.setText(text, type);
	}
}
