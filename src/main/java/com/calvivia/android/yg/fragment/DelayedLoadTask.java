/*
 * Posted by startDataLoad to send the favorite-list request once the delay has passed.
 */
package com.calvivia.android.yg.fragment;

class DelayedLoadTask implements Runnable {

	final FavoriteFragment owner;
	DelayedLoadTask(FavoriteFragment fragment) {
		owner = fragment;
	}

	@Override
	public void run() {
		owner.requestFavoriteList();
	}
}
