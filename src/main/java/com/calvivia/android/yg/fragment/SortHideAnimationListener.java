/*
 * When the sort popup's slide-out ends, the drafts are reset to the applied values and redrawn, so
 * choices closed without apply are dropped.
 */
package com.calvivia.android.yg.fragment;

import android.view.animation.Animation;

class SortHideAnimationListener implements Animation.AnimationListener {
	
	final ProfileListFragment owner;
	
	SortHideAnimationListener(ProfileListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.sortOrder = owner.appliedSortOrder;
		owner.genderFilter = owner.appliedGenderFilter;
		
		owner.updateSortUi();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {}
}
