package com.calvivia.android.yg.fragment;

/**
 * Runnable that defers a searchKeyword call, passing the refresh flag fixed at construction.
 */
class SearchRefreshTask implements Runnable {

	final SearchFragment fragment;
	private final boolean refresh;
	
	SearchRefreshTask(final SearchFragment vFragment, final boolean vRefresh) {
		this.fragment = vFragment;
		this.refresh = vRefresh;
	}
	
	@Override
	public void run() {
		fragment.searchKeyword(refresh);
	}
}
