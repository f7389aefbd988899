// Stands in for the ad SDK's missing ad container: a plain vertical layout.
package jp.co.galvetia.appc.sdk.android;

import android.content.Context;
import android.widget.LinearLayout;

public class ContainerLayout extends LinearLayout {

	public ContainerLayout(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}
}
