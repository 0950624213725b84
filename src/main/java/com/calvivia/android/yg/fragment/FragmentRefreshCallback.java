package com.calvivia.android.yg.fragment;

/**
 * Base-class load hook: a full reload from page 1 that also shows the loading state.
 */
class FragmentRefreshCallback implements BaseFragment.LoadCallback {
	
	final ProfileListFragment owner;
	
	FragmentRefreshCallback(ProfileListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onLoad(long delayMillis, boolean wasLoaded) {
		// Clear and reload the list from the first page
		owner.loadData(true, true, delayMillis);
	}
}
