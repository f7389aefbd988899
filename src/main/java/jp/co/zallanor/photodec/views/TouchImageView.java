/*
 * Image view that multiplies a light grey filter over its image while pressed or disabled, and
 * clears it on release, cancel or re-enable.
 */
package jp.co.zallanor.photodec.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.soldarix.lib.views.ImageViewAvoidRecycled;

/**
 * Image view that tints its image while pressed or disabled
 *
 */
public class TouchImageView extends ImageViewAvoidRecycled{
	
	public TouchImageView(Context context) {
		this(context, null);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		if(isEnabled()){
			// Masking drops the pointer index bits, so multi-touch actions compare correctly.
			int action = event.getAction() & MotionEvent.ACTION_MASK;
			
			if(action == MotionEvent.ACTION_DOWN){
				setColorFilter(Color.parseColor("#DED9DB"), PorterDuff.Mode.MULTIPLY);
			}
			else if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL){
				clearColorFilter();
			}
		}
		
		// Delegates in every case, so the base view's click and press handling still runs.
		return super.onTouchEvent(event);
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		if(enabled){
			clearColorFilter();
		}
		else{
			setColorFilter(Color.parseColor("#DED9DB"), PorterDuff.Mode.MULTIPLY);
		}
		super.setEnabled(enabled);
	}
}
