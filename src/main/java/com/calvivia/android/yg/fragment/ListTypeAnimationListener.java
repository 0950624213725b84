/*
 * Redraws the list-type icons from stored preferences once the list-type panel's slide-out
 * animation ends; the start and repeat events are ignored.
 */
package com.calvivia.android.yg.fragment;

import android.view.animation.Animation;

class ListTypeAnimationListener implements Animation.AnimationListener {

	final FavoriteFragment owner;
	ListTypeAnimationListener(FavoriteFragment fragment) {
		owner = fragment;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		owner.updateListTypeIcons();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
