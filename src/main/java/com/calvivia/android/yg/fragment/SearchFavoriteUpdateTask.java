/*
 * Runnable that passes a changed favorite, with its user id, to both search helpers of a
 * SearchFragment.
 */
package com.calvivia.android.yg.fragment;

class SearchFavoriteUpdateTask implements Runnable {
	final SearchFragment fragment;
	private final String favorite;
	private final String userId;
	
	SearchFavoriteUpdateTask(final SearchFragment vFragment, final String vFavorite, final String vUserId) {
		this.fragment = vFragment;
		this.favorite = vFavorite;
		this.userId = vUserId;
	}

	@Override
	public void run() {
		// A helper that is null or still searching is skipped and gets no update.
		if (fragment.bottomHelper != null && !fragment.bottomHelper.isSearching()) fragment.bottomHelper.updateFavorite(favorite, userId);
		if (fragment.topHelper != null && !fragment.topHelper.isSearching()) fragment.topHelper.updateFavorite(favorite, userId);
	}
}
