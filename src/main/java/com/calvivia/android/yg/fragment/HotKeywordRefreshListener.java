package com.calvivia.android.yg.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Swipe refresh on the bottom layout: shows its spinner and calls searchKeyword(false); the 10011
 * reply handling in SearchMessageHandler stops the spinner.
 */
class HotKeywordRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final SearchFragment fragment;
	HotKeywordRefreshListener(final SearchFragment vFragment) {
		this.fragment = vFragment;
	}
	
	@Override
	public void onRefresh() {
		if (fragment.bottomRefreshLayout != null) fragment.bottomRefreshLayout.setRefreshing(true);
		fragment.searchKeyword(false);
	}
}
