/*
 * Builds Android view animations: a rotation about the view's own centre and four straight slides,
 * each with the given duration in milliseconds. Each slideView method builds the matching slide
 * and starts it on the target at once. Every slide replaces a negative distance with 100 pixels.
 * Slides that leave no fill-after setting let the view snap back to its layout position when they
 * end.
 */
package com.soldarix.lib.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationHelper {

	public static RotateAnimation createRotateAnimation(float from,
			float toDegrees, int duration, boolean fillAfter) {
		// Both pivots are RELATIVE_TO_SELF at 0.5, so the view turns about its centre; fillAfter
		// true keeps the final angle after the animation ends.
		RotateAnimation anim = new RotateAnimation(from, toDegrees,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		anim.setDuration(duration);
		anim.setFillAfter(fillAfter);
		return anim;
	}

	public static TranslateAnimation createSlideDownAnimation(int duration,
			int distance) {
		// A negative distance becomes 100, so -5 moves the view 100 pixels; zero stays zero and
		// yields an animation that does not move.
		distance = (distance < 0) ? 100 : distance;
		// Absolute pixel deltas: the view moves from its place down by distance pixels.
		TranslateAnimation anim = new TranslateAnimation(0, 0, 0, distance);
		anim.setDuration(duration);
		return anim;
	}

	public static void slideViewRight(View target, int duration, int distance) {
		target.startAnimation(createSlideRightAnimation(duration, distance));
	}

	public static TranslateAnimation createSlideRightAnimation(int duration,
			int distance) {
		distance = (distance < 0) ? 100 : distance;
		TranslateAnimation anim = new TranslateAnimation(0, distance, 0, 0);
		anim.setDuration(duration);
		return anim;
	}

	public static void slideViewLeft(View target, int duration, int distance) {
		target.startAnimation(createSlideLeftAnimation(duration, distance));
	}

	public static TranslateAnimation createSlideUpAnimation(int duration,
			int distance) {
		distance = (distance < 0) ? 100 : distance;
		// Reversed from the slide down: the view starts distance pixels below its place and rises
		// back into it.
		TranslateAnimation anim = new TranslateAnimation(0, 0, distance, 0);
		anim.setDuration(duration);
		return anim;
	}

	public static void slideViewDown(View target, int duration, int distance) {
		target.startAnimation(createSlideDownAnimation(duration, distance));
	}

	public static TranslateAnimation createSlideLeftAnimation(int duration,
			int distance) {
		distance = (distance < 0) ? 100 : distance;
		// The view starts distance pixels to the right and moves left into its layout position.
		TranslateAnimation anim = new TranslateAnimation(distance, 0, 0, 0);
		anim.setDuration(duration);
		return anim;
	}

	public static void slideViewUp(View target, int duration, int distance) {
		target.startAnimation(createSlideUpAnimation(duration, distance));

	}

}
