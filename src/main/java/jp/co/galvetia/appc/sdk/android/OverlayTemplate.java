/*
 * Contract for overlay layouts. createView builds the view around buttons the controller supplies,
 * and finishButton may be null. Each click hook runs before the controller's own handling of that
 * button.
 */
package jp.co.galvetia.appc.sdk.android;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;

public interface OverlayTemplate {

	static final int MATCH_PARENT = -1;
	static final int WRAP_CONTENT = -2;

	View createView(Activity activity, String text, ImageButton closeButton,
			ImageButton webButton, ImageButton finishButton);

	void onAttached(View view);

	void onCloseClicked(View view);

	void onFinishClicked(View view);

	void onWebClicked(View view);
}
