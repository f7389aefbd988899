/*
 * On a menu tap, enables capture on the drawing canvas and then shows the bottom bar's share
 * dialog; both must be set first.
 */
package jp.co.zallanor.photodec.ui.layout;

import android.view.View;

/** Click listener of the menu button. */
class MenuClickListener implements View.OnClickListener {
	final MenuLayout owner;
	MenuClickListener(MenuLayout outer) {
		owner = outer;
	}
	
	@Override
	public void onClick(View v) {
		owner.drawingCanvas.toggleCanvasCapture(true);

		owner.bottomBar.showShareDialog(0);
	}
}
