package com.calvivia.android.yg.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Infinite scrolling for the top search list: when the last row comes into view it requests the
 * next page, and it pauses ImageLoader during drag or fling.
 */
class SearchScrollListener implements OnScrollListener {

	final SearchFragment fragment;
	
	SearchScrollListener(final SearchFragment vFragment) {
		this.fragment = vFragment;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		int count = totalItemCount - ((ListView) view).getFooterViewsCount();
		if (count == 0) return;// 리스트 아이템이 없음(footerview 제외)

		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			// Requires a non-empty userId cursor, which is set only after a page arrives in the
			// 10012 reply, plus no request in flight and no end reached.
			if (!fragment.isLoading && !fragment.endReached && !TextUtils.isEmpty(fragment.userId)) {
				
				// Set before the request so further onScroll calls at the bottom start no second
				// one; the 10012 handler clears it.
				fragment.isLoading = true;
				fragment.footerProgress.setVisibility(View.VISIBLE);
				fragment.search(fragment.keyword, false, false);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
			ImageLoader.getInstance().pause();
		else ImageLoader.getInstance().resume();
	}
}
