/*
 * Retry action on the failure empty state: reloads the favorite list from its first page
 * immediately.
 */
package com.calvivia.android.yg.fragment;

import com.calvivia.android.yg.view.custom.NoItemLayout;

class EmptyRetryListener implements NoItemLayout.OnRetryListener {

	final FavoriteFragment owner;

	EmptyRetryListener(FavoriteFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onRetry() {
		owner.startDataLoad(false, true, 0);
	}
}
