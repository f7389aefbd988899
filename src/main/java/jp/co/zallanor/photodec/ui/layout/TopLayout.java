/*
 * A LinearLayout that can fade itself out. fadeOut attaches an 800 ms fade from opaque to
 * transparent, sets the view to GONE and returns the animation to the caller.
 */
package jp.co.zallanor.photodec.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

public class TopLayout extends LinearLayout {
	public TopLayout(Context context, AttributeSet attrs){

		super(context,attrs);
	}



	public AlphaAnimation fadeOut(){

		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		alphaAnimation.setDuration(800);

		setAnimation(alphaAnimation);
		setVisibility(View.GONE);

		return alphaAnimation;
	}
}
