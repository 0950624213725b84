/*
 * Removes the activity's overlay view from the layout when the attached animation ends, so the
 * animation plays before the view disappears. Start and repeat events are ignored.
 */
package com.calvivia.android.yg.fragment.activity;

import android.view.View;
import android.view.animation.Animation;

class HideViewAnimationListener implements Animation.AnimationListener {
	final MainMenuActivity activity;

	HideViewAnimationListener(MainMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.overlayView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
