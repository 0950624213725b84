/*
 * Static helpers that set a view's final visibility first and then play a fade or another
 * animation over it. The view therefore ends in its target state, since a view animation only
 * changes how the view is drawn. Each call loads a fresh Animation from resources with
 * AnimationUtils, so calls share no state.
 */
package com.calvivia.android.yg.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.calvivia.android.yg.R;

public class AnimationHelper {
	
	/**
	 * Hides the view with GONE and plays the fade-out over it. A null view, or one already GONE,
	 * is left alone, so repeated calls don't replay the fade.
	 */
	public static void fadeOut(Context context, View view) {
		if(view != null && view.getVisibility() != View.GONE) {
			Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
			
			view.setVisibility(View.GONE);
			view.startAnimation(animation);
		}
	}
	
	/**
	 * Fades one view out and another in at the same time, and either may be null and is then
	 * skipped. With keepSpace the outgoing view becomes INVISIBLE and still takes its layout
	 * space; otherwise GONE lets the layout close the gap.
	 */
	public static void crossFade(Context context, View viewToFadeOut, View viewToFadeIn, boolean keepSpace) {
		//set layouts visibilities
		if ( viewToFadeOut != null ) {
			Animation alphaAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
			if ( keepSpace ) {
				viewToFadeOut.setVisibility(View.INVISIBLE);
			} else {
				viewToFadeOut.setVisibility(View.GONE);
			}
			viewToFadeOut.startAnimation(alphaAnimation);
		}
		if ( viewToFadeIn != null ) {
			Animation alphaAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
			viewToFadeIn.setVisibility(View.VISIBLE);
			viewToFadeIn.startAnimation(alphaAnimation);
		}
	}
	
	/**
	 * Mirror of fadeOut: a null view, or one already VISIBLE, gets no animation.
	 */
	public static void fadeIn(Context context, View view) {
		if(view != null && view.getVisibility() != View.VISIBLE) {
			Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
			
			view.setVisibility(View.VISIBLE);
			view.startAnimation(animation);
		}
	}

	/**
	 * Makes the view visible and plays the given animation resource, with the listener told of its
	 * start, repeat and end. Unlike the fade helpers there is no null check, so view must not be
	 * null.
	 */
	public static void playAnimation(Context context, View view, int animationResId, Animation.AnimationListener animationListener) {
		Animation animation = AnimationUtils.loadAnimation(context, animationResId);
		animation.setAnimationListener(animationListener);

		view.setVisibility(View.VISIBLE);
		view.startAnimation(animation);
	}

	public static void showWithAnimationListener(Context context, View view, Animation.AnimationListener animationListener) {
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
		animation.setAnimationListener(animationListener);

		view.setVisibility(View.VISIBLE);
		view.startAnimation(animation);
	}
}
