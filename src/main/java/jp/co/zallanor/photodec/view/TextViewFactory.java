package jp.co.zallanor.photodec.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import jp.co.ifreek.photodeco.photodeconew.R;

public class TextViewFactory {
	
	/**
	 * Inflates R.layout.text_view with no parent and casts the root, so that layout's root element
	 * must be a TextView.
	 */
	public static TextView createTextView(Context c) {
		return ((TextView)LayoutInflater.from(c).inflate(R.layout.text_view, null, false));
	}
}
