package com.calvivia.android.yg.fragment;

class SearchUpdateTask implements Runnable {
	final SearchFragment fragment;
	private final String keyword;
	private final String category;
	
	SearchUpdateTask(final SearchFragment vFragment, final String vKeyword, final String vCategory) {
		this.fragment = vFragment;
		this.keyword = vKeyword;
		this.category = vCategory;
	}

	@Override
	public void run() {
		// Each helper is updated only when it is not already searching, so an update never
		// overlaps a running search.
		if (fragment.bottomHelper != null && !fragment.bottomHelper.isSearching()) fragment.bottomHelper.updateFavorite(keyword, category);
		if (fragment.topHelper != null && !fragment.topHelper.isSearching()) fragment.topHelper.updateFavorite(keyword, category);
	}
}
