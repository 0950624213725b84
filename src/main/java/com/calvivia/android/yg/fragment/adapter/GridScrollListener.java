/*
 * Receives scroll events from the grid that ImageSelectGridAdapter installs it on; it keeps a
 * reference to that adapter, and neither callback acts on them.
 */
package com.calvivia.android.yg.fragment.adapter;

import android.widget.AbsListView;

class GridScrollListener implements AbsListView.OnScrollListener {
	final ImageSelectGridAdapter owner;

	GridScrollListener(ImageSelectGridAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
