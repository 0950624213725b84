/*
 * Loads the next, older page of comments when the list is scrolled to its first row. It does so
 * only after the first page has set totalCommentCount, while no load is running, and while fewer
 * comments are shown than that total.
 */
package com.calvivia.android.yg.fragment.activity;

import android.widget.AbsListView;
import android.widget.ListView;

class CommentListScrollListener implements AbsListView.OnScrollListener {

    final CommentListActivity activity;

    CommentListScrollListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Footer views are excluded so a list holding only the footer counts as empty.
        int listCount = totalItemCount - ((ListView) view).getFooterViewsCount();
        if (listCount != 0 && firstVisibleItem == 0) {
            if (!activity.loading && activity.totalCommentCount != -1) {
                if (activity.totalCommentCount > activity.adapter.getCount()) {
                    activity.loadComments(activity.adapter.getInfoAt(0).getCommentId());
                }
            }
        }
    }
}
