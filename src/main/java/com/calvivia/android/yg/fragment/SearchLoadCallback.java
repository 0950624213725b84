package com.calvivia.android.yg.fragment;

/**
 * Links BaseFragment's dispatchLoad to SearchFragment, always calling searchWithDelay(true, delay,
 * false) and ignoring whether this is a reload.
 */
class SearchLoadCallback implements BaseFragment.LoadCallback {

	final SearchFragment fragment;
	
	SearchLoadCallback(final SearchFragment vFragment) {
		this.fragment = vFragment;
	}
	
	@Override
	public void onLoad(long delay, boolean loaded) {
		fragment.searchWithDelay(true, delay, false);
	}
}
