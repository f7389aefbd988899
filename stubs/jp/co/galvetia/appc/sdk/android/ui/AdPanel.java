// Stands in for the ad SDK's missing "basic" overlay template: a plain panel holding the controller's buttons.
package jp.co.galvetia.appc.sdk.android.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import jp.co.galvetia.appc.sdk.android.OverlayTemplate;
import jp.co.galvetia.appc.sdk.android.gamer.ImageUtils;

public final class AdPanel implements OverlayTemplate {

	/** Web list, finish (only for "finish") and close buttons, one above the other on a dimmed backdrop. */
	@Override
	public View createView(Activity activity, String text, ImageButton closeButton, ImageButton webButton, ImageButton finishButton) {
		FrameLayout frame = new FrameLayout(activity);
		frame.setBackgroundColor(Color.argb(128, 0, 0, 0));
		// Like the other templates' backdrop, it takes the touches that miss the panel.
		frame.setClickable(true);
		LinearLayout panel = new LinearLayout(activity);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(Color.WHITE);
		ImageButton[] buttons = { webButton, finishButton, closeButton };
		int[] images = { 13, 14, 4 };
		for (int i = 0; i < buttons.length; i++) {
			if (buttons[i] != null) {
				buttons[i].setImageBitmap(ImageUtils.loadBuiltInBitmap(images[i], false, activity));
				panel.addView(buttons[i]);
			}
		}
		frame.addView(panel, new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER));
		return frame;
	}

	@Override
	public void onAttached(View view) {
	}

	@Override
	public void onCloseClicked(View view) {
	}

	@Override
	public void onFinishClicked(View view) {
	}

	@Override
	public void onWebClicked(View view) {
	}
}
