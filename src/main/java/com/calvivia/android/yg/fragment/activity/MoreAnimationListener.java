/*
 * When the ad layout's animation ends, hides the layout and destroys the ad view, so the ad is
 * released only after the animation has finished.
 */
package com.calvivia.android.yg.fragment.activity;

import android.view.View;
import android.view.animation.Animation;

class MoreAnimationListener implements Animation.AnimationListener {
	final MoreActivity activity;

	MoreAnimationListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.adLayout.setVisibility(View.GONE);
		activity.adView.destroy();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
