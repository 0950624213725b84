/*
 * Animation listener that closes the image motion screen once the animation ends; its start and
 * repeat callbacks do nothing.
 */
package com.calvivia.android.yg.fragment.activity;

import android.view.animation.Animation;

class ImageMotionFinishListener implements Animation.AnimationListener {
	final ImageMotionActivity activity;
	
	ImageMotionFinishListener(ImageMotionActivity activity_) {
		activity = activity_;
	}

	@Override
	public void onAnimationStart(android.view.animation.Animation animation) {

	}

	@Override
	public void onAnimationRepeat(android.view.animation.Animation animation) {

	}

	@Override
	public void onAnimationEnd(android.view.animation.Animation animation) {
		// finish runs only at the end, so the animation plays out fully before the screen closes.
		activity.finish();
	}
}
