/*
 * A tab view made of an optional icon and an optional text label. It bypasses the framework click
 * path: setOnClickListener only stores the listener, and onTouchEvent feeds each event to a
 * GestureDetector whose TabItemTapListener calls that listener on a single tap. Each constructor
 * inflates the layout before setting the label, icon and id, because those setters write into the
 * inflated views.
 */
package jp.co.zallanor.photodec.ui.layout.tabs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldarix.lib.views.ImageViewAvoidRecycled;

import jp.co.ifreek.photodeco.photodeconew.R;

public class TabItem extends LinearLayout
{
	private int tabId;
	private ImageViewAvoidRecycled	icon;
	private TextView			label;

	/**
	 * タップの判定用
	 */
	private GestureDetector					gestureDetector;

	/**
	 * ボタンクリックを通知するためのリスナーのハンドル
	 */
	View.OnClickListener					clickListener;

	// ****************************************
	// メソッド

	/**
	 * コンストラクタ
	 * 
	 * @param context
	 * @param tabid
	 * @param text
	 */
	public TabItem(Context context, int tabid, String text)
	{
		// An rid of 0 makes setIcon hide the icon, so this builds a text-only tab.
		this(context, tabid, text, 0);
	}

	/**
	 * コンストラクタ
	 * 
	 * @param context
	 * @param tabid
	 * @param text
	 * @param rid
	 */
	public TabItem(Context context, int tabid, String text, int rid)
	{
		super(context);
		tabId = -1;
		icon = null;
		label = null;

		this.initViews();
		this.setLabel(text);
		this.setIcon(rid);
		this.setTabId(tabid);
	}

	/**
	 * コンストラクタ
	 * 
	 * @param context
	 * @param tabid
	 * @param text
	 * @param bmp
	 */
	public TabItem(Context context, int tabid, String text, Bitmap bmp)
	{
		super(context);
		tabId = -1;
		icon = null;
		label = null;

		this.initViews();
		this.setLabel(text);
		this.setIcon(bmp);
		this.setTabId(tabid);
	}

	/**
	 * コンストラクタ
	 * 
	 * @param context
	 * @param tabid
	 * @param text
	 * @param drawable
	 */
	public TabItem(Context context, int tabid, String text, Drawable drawable)
	{
		super(context);
		tabId = -1;
		icon = null;
		label = null;

		this.initViews();
		this.setLabel(text);
		this.setIcon(drawable);
		this.setTabId(tabid);
	}

	/**
	 * UIを初期化する
	 */
	private void initViews()
	{
		LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.tab_item, this, true);

		icon = (ImageViewAvoidRecycled) this.findViewById(R.id.tab_icon);
		label = (TextView) this.findViewById(R.id.tab_label);

		this.setBackgroundResource(R.drawable.title_bar_indicator);
		this.setSelected(false);

		// 横幅いっぱいに表示する
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -1);
		// A width of 0 with weight 1 and a height of -1 (match parent) gives each weighted tab an
		// equal share of a horizontal row and its full height; three tabs in a 300 px row get 100
		// px each.
		params.weight = 1;
		this.setLayoutParams(params);
		this.setClickable(true);

		gestureDetector = new GestureDetector(new TabItemTapListener(this));
	}

	/**
	 * アイテムを再利用可能にする
	 */
	public void recycle()
	{
		// Releases the icon's resources and drops the background and drawing cache. It also clears
		// clickListener through the overriding setOnClickListener, so later taps notify nobody.
		icon.releaseResources();
		setBackgroundDrawable(null);
		this.destroyDrawingCache();
		setOnClickListener(null);
	}

	/**
	 * @return tabid
	 */
	public int getTabId()
	{
		return tabId;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Pressed while the finger is down or moving; any other action, such as up or cancel,
		// clears it.
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)
		{
			this.setPressed(true);
		} else
		{
			this.setPressed(false);
		}

		// 独自イベントを実行させる
		gestureDetector.onTouchEvent(event);

		// The superclass still gets every event after the detector, so its default touch handling
		// is kept.
		return super.onTouchEvent(event);
	}

	/**
	 * アイコンを設定する
	 * <p>
	 * アイコンが0以下の場合は非表示とする。
	 * 
	 * @param rid
	 *            リソース番号
	 */
	public void setIcon(int rid)
	{
		// Resource ids of 0 or below hide the icon and drop its image.
		if (rid <= 0)
		{
			icon.setImageDrawable(null);
			icon.setVisibility(View.GONE);
		} else
		{
			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(rid);
		}
	}

	/**
	 * アイコンを設定する
	 * <p>
	 * アイコンがnullの場合はアイコンを非表示にする。
	 * 
	 * @param bmp
	 *            Bitmap
	 */
	public void setIcon(Bitmap bmp)
	{
		if (bmp == null)
		{
			icon.setImageDrawable(null);
			icon.setVisibility(View.GONE);
		} else
		{
			icon.setVisibility(View.VISIBLE);
			icon.setImageBitmap(bmp);
		}
	}

	/**
	 * アイコンを設定する
	 * <p>
	 * アイコンがnullの場合はアイコンを非表示にする。
	 * 
	 * @param drawable
	 *            Drawable
	 */
	public void setIcon(Drawable drawable)
	{
		if (drawable == null)
		{
			icon.setImageDrawable(null);
			icon.setVisibility(View.GONE);
		} else
		{
			icon.setVisibility(View.VISIBLE);
			icon.setImageDrawable(drawable);
		}
	}

	/**
	 * ラベルを設定する
	 * <p>
	 * テキストが未設定の場合、ラベル自体を非表示とする。
	 * 
	 * @param text
	 */
	public void setLabel(String text)
	{
		// Null and empty text both hide the label, so a tab added with an empty string is
		// icon-only.
		if ((text == null) || text.equals(""))
		{
			label.setVisibility(View.GONE);
		} else
		{
			label.setVisibility(View.VISIBLE);
			label.setText(text);
		}
	}

	/**
	 * クリックリスナーを設定する。
	 */
	@Override
	public void setOnClickListener(View.OnClickListener l)
	{
		// The listener is not passed to the superclass, so taps reach it only through
		// TabItemTapListener.
		this.clickListener = l;
	}

	/**
	 * TabItemIdをセットする
	 * 
	 * @param tabid
	 */
	public void setTabId(int tabid)
	{
		this.tabId = tabid;
	}

	public void setTextSize(float size)
	{
		label.setTextSize(size);
	}
}
