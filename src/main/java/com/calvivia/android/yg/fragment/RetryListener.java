/*
 * Reloads from page one when the empty-state view's retry is tapped, which finishLoading allows
 * only after a failure.
 */
package com.calvivia.android.yg.fragment;

import com.calvivia.android.yg.view.custom.NoItemLayout;

class RetryListener implements NoItemLayout.OnRetryListener {
	
	final ProfileListFragment owner;
	
	RetryListener(ProfileListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onRetry() {
		owner.loadData(false, true, 0);
	}
}
