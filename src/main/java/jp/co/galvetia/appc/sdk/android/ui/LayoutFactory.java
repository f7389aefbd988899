/*
 * Builds a white, vertical section layout that holds exactly one tip text, chosen by kind. Kinds 0
 * and 3 show the first tip, 1 and 4 the second, and 2 and 5 the third. The text comes from
 * LocalizedStrings for the application context.
 */
package jp.co.galvetia.appc.sdk.android.ui;

import android.app.Activity;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;
import jp.co.galvetia.appc.sdk.android.strings.LocalizedStrings;

public final class LayoutFactory
{
	public static final int KIND_0 = 0;
	public static final int KIND_1 = 1;
	public static final int KIND_2 = 2;
	public static final int KIND_3 = 3;
	public static final int KIND_4 = 4;
	public static final int KIND_5 = 5;
	
	public static LinearLayout createSectionLayout(Activity activity, int splittedViewKind)
	{
		LinearLayout sectionLayout = new LinearLayout(activity);
		sectionLayout.setOrientation(LinearLayout.VERTICAL);
		sectionLayout.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Only the side margins depend on kind: 10 pixels for kinds 3 to 5 and 3 pixels otherwise,
		// with 10 above and below in both cases. For example, kind 4 gets margins of 10,10,10,10
		// and kind 1 gets 3,10,3,10.
		if (splittedViewKind == KIND_3 || splittedViewKind == KIND_4 || splittedViewKind == KIND_5)
		{
			lp.setMargins(10, 10, 10, 10);
		}
		else
		{
			lp.setMargins(3, 10, 3, 10);
		}
		sectionLayout.setLayoutParams(lp);
		
		// All three tip views are built on every call, even though only one of them is added.
		LocalizedStrings s = new LocalizedStrings(activity.getApplicationContext()); 
		TextView tiptext0 = new TextView(activity);
		tiptext0.setText(s.texts.getFirstTip());
		tiptext0.setTextSize(12.0f);
		tiptext0.setTextColor(Color.parseColor("#333333"));
		
		TextView tiptext1 = new TextView(activity);
		tiptext1.setText(s.texts.getSecondTip());
		tiptext1.setTextSize(12.0f);
		tiptext1.setTextColor(Color.parseColor("#333333"));
		
		TextView tiptext2 = new TextView(activity);
		tiptext2.setText(s.texts.getThirdTip());
		tiptext2.setTextSize(12.0f);
		tiptext2.setTextColor(Color.parseColor("#333333"));

		// A kind outside 0 to 5 adds no tip. The result is an empty white section with the 3-pixel
		// side margins.
		if (splittedViewKind == KIND_0)
		{
			sectionLayout.addView(tiptext0);
		}
		else if (splittedViewKind == KIND_1)
		{
			sectionLayout.addView(tiptext1);
		}
		else if (splittedViewKind == KIND_2)
		{
			sectionLayout.addView(tiptext2);
		}
		else if (splittedViewKind == KIND_3)
		{
			sectionLayout.addView(tiptext0);
		}
		else if (splittedViewKind == KIND_4)
		{
			sectionLayout.addView(tiptext1);
		}
		else if (splittedViewKind == KIND_5)
		{
			sectionLayout.addView(tiptext2);
		}
		
		return sectionLayout;
	}

}
