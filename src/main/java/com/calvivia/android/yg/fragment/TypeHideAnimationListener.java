/*
 * Redraws the type checkmarks once the type popup has finished sliding out; the checkmarks depend
 * only on listType.
 */
package com.calvivia.android.yg.fragment;

import android.view.animation.Animation;

class TypeHideAnimationListener implements Animation.AnimationListener {
	
	final ProfileListFragment owner;
	
	TypeHideAnimationListener(ProfileListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.updateTypeUi();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {}
}
