/*
 * Loads earlier replies when the list is scrolled to its first row.
 */
package com.calvivia.android.yg.fragment.activity;

import android.widget.AbsListView;
import android.widget.ListView;

class CommentReplyScrollListener implements AbsListView.OnScrollListener {
	final CommentReplyListActivity activity;
	
	CommentReplyScrollListener(CommentReplyListActivity activity_) {
		activity = activity_;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		// Footer views are subtracted so that a list showing only a footer never triggers a load.
		int realCount = totalItemCount - ((ListView)view).getFooterViewsCount();
		if (realCount != 0) {
			if (firstVisibleItem == 0) {
				// totalReplyCount set to -1 turns this off, and the loading flag stops requests from
				// overlapping.
				if (!activity.loading && activity.totalReplyCount != -1) {
					// Loads only while totalReplyCount exceeds the adapter count minus replyCount;
					// for example 30 > 12 - 2 loads more, while 10 > 12 - 2 does not.
					if (activity.totalReplyCount > activity.adapter.getCount() - activity.replyCount) {
						
						// The first row's reply id is passed as the reference for the next page.
						String refId = activity.adapter.getReply(0).getReplyId();
						
						activity.loadReplies(refId);
					}
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
}
