/*
 * Shows and removes an overlay on top of the activity's content view. buildOverlay picks a
 * template by style and lets it build the view around the close, web and optional finish buttons.
 * It wires each button to a listener that calls back into this controller, then adds the view on
 * top. dismiss strips drawables from the overlay tree, removes it and resets the state. The
 * listeners read and write the showing flag, the style and the activity.
 */
package jp.co.galvetia.appc.sdk.android;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import jp.co.galvetia.appc.sdk.android.gamer.AppCPrefs;
import jp.co.galvetia.appc.sdk.android.ui.AdBannerView;
import jp.co.galvetia.appc.sdk.android.ui.AdDialogView;
import jp.co.galvetia.appc.sdk.android.ui.AdPanel;

public final class OverlayController {

	Activity activity;
	private ViewGroup contentView;
	private View overlayView;
	private String text;
	String style;
	/**
	 * True from buildOverlay until dismiss or the finish button; show checks it so a second
	 * overlay is never stacked.
	 */
	Boolean showing = false;

	public OverlayController(Activity context) {
		showing = false;
		activity = context;
		contentView = (ViewGroup) activity
				.findViewById(android.R.id.content);
	}

	/**
	 * Walks the view tree depth-first and drops the image and background drawables of every view,
	 * so the removed overlay no longer holds them.
	 */
	private static final void clearViews(View view) {
		if (view instanceof ImageButton) {
			((ImageButton) view).setImageDrawable(null);
		} else if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(null);
		}
		view.setBackgroundDrawable(null);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			int count = group.getChildCount();
			for (int i = 0; i < count; i++) {
				clearViews(group.getChildAt(i));
			}
		}
	}

	final void dismiss() {
		if (contentView != null && overlayView != null) {
			clearViews(overlayView);
			contentView.removeView(overlayView);
			overlayView = null;
		}
		text = null;
		showing = false;
	}

	private void buildOverlay(String newStyle, String newText) {
		style = newStyle;
		text = newText;
		showing = true;

		ImageButton closeButton = new ImageButton(activity);
		ImageButton webButton = new ImageButton(activity);
		ImageButton finishButton = null;

		// A finish button exists only when the text is exactly "finish"; otherwise templates
		// receive null for it.
		if ("finish".equals(text)) {
			finishButton = new ImageButton(activity);
		}

		// "select" is replaced by the stored overlay style preference, which then goes through the
		// same mapping and stays in the style field.
		if ("select".equals(style)) {
			style = AppCPrefs.getOverlayStyle(activity);
		}

		OverlayTemplate template;

		// Any style other than cube or manga, including null, gets the basic AdPanel.
		if ("basic".equals(style)) {
			template = new AdPanel();
		} else if ("cube".equals(style)) {
			template = new AdDialogView();
		} else if ("manga".equals(style)) {
			template = new AdBannerView();
		} else {
			template = new AdPanel();
		}

		overlayView = template.createView(activity, text, closeButton, webButton, finishButton);

		closeButton.setOnClickListener(new OverlayDismissListener(this, template));
		webButton.setOnClickListener(new OverlayWebListener(this, template));
		if (finishButton != null) {
			finishButton.setOnClickListener(new OverlayFinishListener(this, template));
		}

		contentView.addView(overlayView);
		overlayView.bringToFront();
	}

	public void hide() {
		if (showing) {
			dismiss();
		}
	}

	/**
	 * While an overlay is showing, a call never replaces it. It only dismisses it, and only when
	 * the current text is "anywhere". While hidden, a call builds a new overlay.
	 */
	public void show(String newStyle, String newText) {
		if (showing) {
			if (text.equals("anywhere")) {
				dismiss();
			}
		} else {
			buildOverlay(newStyle, newText);
		}
	}

}
