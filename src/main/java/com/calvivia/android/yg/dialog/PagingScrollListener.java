/*
 * Loads the next page of a RecommandCasterDialog list when the last row comes into view, and
 * pauses ImageLoader while the list is dragged or flung. It reads the dialog's loading, endReached
 * and emptyLayout state and calls its loadCasters.
 */
package com.calvivia.android.yg.dialog;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;

class PagingScrollListener implements OnScrollListener {

	final RecommandCasterDialog pagingController;
	
	PagingScrollListener(final RecommandCasterDialog vController) {
		this.pagingController = vController;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Footer rows are excluded, so a list holding only the progress footer counts as empty and
		// never starts paging.
		int count = totalItemCount - ((ListView) view).getFooterViewsCount();
		if (count == 0)
			return;
		
		// True when the visible window ends at the last row, e.g. first 15 plus 5 visible equals
		// 20 total rows including footers.
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			if (!pagingController.loading && !pagingController.endReached) {
				
				// empty layout이 type 0으로 보여지는 중이면 다음 페이지를 불러오지 않는다.
				if (pagingController.emptyLayout.getVisibility() == View.VISIBLE && pagingController.emptyLayout.getLastType() == 0)
					return;
				
				pagingController.footerProgress.setVisibility(View.VISIBLE);
				pagingController.loadCasters();
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Pauses ImageLoader while the list is being dragged or flung and resumes it once scrolling
		// settles.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
			ImageLoader.getInstance().pause();
		else 
			ImageLoader.getInstance().resume();
	}
}
