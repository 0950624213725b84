package com.calvivia.android.yg.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh on the top list: shows the top spinner and reruns search for the current
 * keyword; the 10012 reply handling stops the spinner.
 */
class SearchPullToRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	final SearchFragment fragment;
	SearchPullToRefreshListener(final SearchFragment vFragment) {
		this.fragment = vFragment;
	}
	
	@Override
	public void onRefresh() {
		if (fragment.topRefreshLayout != null) fragment.topRefreshLayout.setRefreshing(true);
		fragment.search(fragment.keyword, true, false);
	}
}
