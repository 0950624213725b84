package com.calvivia.android.yg.fragment;

class ReloadListener implements BaseFragment.LoadCallback {

	final FavoriteFragment owner;
	ReloadListener(FavoriteFragment fragment) {
		owner = fragment;
	}
	
	@Override
	public void onLoad(long delay, boolean isFirstLoad) {
		// Always requests a refresh. isFirstLoad is inverted before it is passed on, so a first
		// load arrives as false.
		owner.startDataLoad(isFirstLoad ? false : true, true, delay);
	}
}
