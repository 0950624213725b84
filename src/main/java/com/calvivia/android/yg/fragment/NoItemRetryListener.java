package com.calvivia.android.yg.fragment;

import com.calvivia.android.yg.view.custom.NoItemLayout;

/**
 * Retry action of the empty layout, chosen by searchType: 2 reruns the keyword search with the top
 * spinner, 1 calls searchWithDelay with zero delay, others do nothing.
 */
class NoItemRetryListener implements NoItemLayout.OnRetryListener {

	final SearchFragment fragment;
	
	NoItemRetryListener(final SearchFragment vFragment) {
		this.fragment = vFragment;
	}
	
	@Override
	public void onRetry() {
		if (fragment.searchType == 2) {
			if (fragment.topRefreshLayout != null) fragment.topRefreshLayout.setRefreshing(true);
			fragment.search(fragment.keyword, true, true);// 선택된 키워드 검색
		} else if (fragment.searchType == 1) {
			fragment.searchWithDelay(false, 0, true);
		}
	}
}
