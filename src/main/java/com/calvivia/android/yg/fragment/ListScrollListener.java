/*
 * Requests the next page when the list is scrolled to its end, and pauses image loading while
 * scrolling.
 */
package com.calvivia.android.yg.fragment;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvivia.android.yg.utils.Logger;

class ListScrollListener implements AbsListView.OnScrollListener {

	final FavoriteFragment owner;
	ListScrollListener(FavoriteFragment fragment) {
		owner = fragment;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The footer row is not counted, so an empty list never triggers paging. Example: 20 items
		// plus the footer give 21 rows; with first visible 15 and 6 visible, 15 + 6 = 21 and the
		// next page is requested.
		int actualCount = totalItemCount
				- ((ListView) view).getFooterViewsCount();
		if (actualCount != 0
				&& (firstVisibleItem + visibleItemCount) == totalItemCount
				&& !owner.loading && !owner.lastPageReached) {
			Logger.logDebug("TTTTTT", "llNoItem.getVisibility() ::  "
					+ owner.noItemLayout.getVisibility()
					+ "  llNoItem.getLastType() :: "
					+ owner.noItemLayout.getLastType());
			// While the failure state (type 0) is shown, scrolling does not reload; the retry
			// action does.
			if (!(owner.noItemLayout.getVisibility() == View.VISIBLE && owner.noItemLayout
					.getLastType() == 0)) {

				owner.footerProgress.setVisibility(View.VISIBLE);

				owner.startDataLoad(false, false, 0);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
				|| scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
			ImageLoader.getInstance().pause();

		} else {
			ImageLoader.getInstance().resume();
		}
	}
}
