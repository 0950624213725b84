package com.calvivia.android.yg.fragment;

class ReloadListener implements BaseFragment.LoadCallback {

	final FavoriteFragment owner;
	ReloadListener(FavoriteFragment fragment) {
		owner = fragment;
	}
	
	@Override
	public void onLoad(long delay, boolean wasLoaded) {
		// Always requests a refresh. wasLoaded is inverted before it is passed on, so a first
		// load arrives as isFirstLoad true.
		owner.startDataLoad(!wasLoaded, true, delay);
	}
}
