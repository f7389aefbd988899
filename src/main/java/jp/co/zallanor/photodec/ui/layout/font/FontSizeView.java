/*
 * Inflates the font size row into this layout, shows its label in white and exposes the row's seek
 * bar so FontLayout can listen to it.
 */
package jp.co.zallanor.photodec.ui.layout.font;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import jp.co.ifreek.photodeco.photodeconew.R;

public class FontSizeView extends LinearLayout {

	public SeekBar seekBar;

	public SeekBar getSeekBar() {
		return seekBar;
	}

	public FontSizeView(Context context) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		// Attaching the inflated views to this layout lets the findViewById calls below find them.
		inflater.inflate(R.layout.font_size, this, true);

		seekBar = (SeekBar) findViewById(R.id.font_size_seek_bar);
		TextView label = (TextView) findViewById(R.id.textLabel);
		label.setTextColor(Color.WHITE);
	}
}
