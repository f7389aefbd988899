// Stands in for the ad SDK's missing icon-list widget: a plain frame holding the sizes its pages are built with.
package jp.co.galvetia.appc.sdk.android;

import android.content.Context;
import android.widget.FrameLayout;

public class IconPanel extends FrameLayout {

	final IconLayoutSpec layoutSpec = new IconLayoutSpec(this);
	int pageCount;
	int textColor;

	public IconPanel(Context context) {
		super(context);
	}
}
