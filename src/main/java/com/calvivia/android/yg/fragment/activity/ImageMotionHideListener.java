/*
 * Hides the activity's dummy view once an animation ends; its start and repeat callbacks do
 * nothing.
 */
package com.calvivia.android.yg.fragment.activity;

import android.view.View;
import android.view.animation.Animation;

class ImageMotionHideListener implements Animation.AnimationListener {
	final ImageMotionActivity activity;
	
	ImageMotionHideListener(ImageMotionActivity activity_) {
		activity = activity_;
	}

	@Override
	public void onAnimationStart(android.view.animation.Animation animation) { }

	@Override
	public void onAnimationRepeat(android.view.animation.Animation animation) { }

	@Override
	public void onAnimationEnd(android.view.animation.Animation animation) {
		// GONE, unlike INVISIBLE, also removes the view from layout.
		activity.dummyView.setVisibility(View.GONE);				
	}
}
