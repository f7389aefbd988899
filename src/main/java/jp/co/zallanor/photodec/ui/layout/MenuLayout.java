/*
 * Inflates the menu layout and wires its menu button to a MenuClickListener, which reaches back
 * into this layout's bottomBar and drawingCanvas fields. Both setters must therefore run before
 * the button is tapped.
 */
package jp.co.zallanor.photodec.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.soldarix.lib.views.ImageViewAvoidRecycled;

import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.sprite.DrawingLineCanvas;
import jp.co.zallanor.photodec.ui.layout.bottom.BottomBar;

/**
 * Linear layout that holds the menu button.
 */
public class MenuLayout extends LinearLayout {
	// Child views
	private ImageViewAvoidRecycled menuButton;
	// Helpers
	BottomBar bottomBar;
	DrawingLineCanvas drawingCanvas = null;

	/**
	 * This constructor skips inflation and bindViews, so no menu button is created or given a
	 * listener.
	 */
	public MenuLayout(Context context) { super(context);}
	public MenuLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// inflate menu view
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.menu, this, true);
		// retrieve needed children
		bindViews();
	}

	private void bindViews() {

		menuButton = (ImageViewAvoidRecycled)findViewById(R.id.menu_buttonMenu);

		// The listener reads the fields only at click time, so setting them after binding still
		// works.
		menuButton.setOnClickListener(new MenuClickListener(this));

	}

	public void setBottomBar(BottomBar bar){
		bottomBar = bar;
	}

	public void setDrawingCanvas(DrawingLineCanvas canvas){
		drawingCanvas = canvas;
	}


}
