/*
 * Inflates a layout holding a seek bar and a label, sets the label text to white, and exposes the
 * seek bar, its visibility and the label text to callers.
 */
package jp.co.zallanor.photodec.ui.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import jp.co.ifreek.photodeco.photodeconew.R;

public class SeekBarLayout extends LinearLayout {

	protected SeekBar seekBar;
	protected TextView label;

	public SeekBarLayout(Context context) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.seek_bar_layout, this, true);

		seekBar = (SeekBar) findViewById(R.id.width_slider);
		label = (TextView) findViewById(R.id.textLabel);
		label.setTextColor(Color.WHITE);
	}

	public SeekBar getSeekBar() {
		return seekBar;
	}

	public void setSeekBarVisible(int visibility){
		if(seekBar != null){
			seekBar.setVisibility(visibility);
		}
	}

	/**
	 * The int overload treats its argument as a string resource id, while the String overload
	 * shows the text as given.
	 */
	public void setText(int stringId){
		label.setText(stringId);
	}

	public void setText(String text){
		label.setText(text);
	}

}
