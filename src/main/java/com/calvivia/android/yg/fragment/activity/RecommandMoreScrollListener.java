/*
 * Requests the next page of recommendations when the list's last row becomes visible, and pauses
 * image loading during touch scrolls and flings.
 */
package com.calvivia.android.yg.fragment.activity;

import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;

class RecommandMoreScrollListener implements AbsListView.OnScrollListener {

    private final RecommandMoreActivity activity;

    RecommandMoreScrollListener(RecommandMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // An empty list never triggers a request from here.
        if (totalItemCount == 0) return;

        final int lastIndex = firstVisibleItem + visibleItemCount;
        if (lastIndex == totalItemCount) {
            if (!activity.loading && !activity.endReached) {
                // loading is set before the call so repeated bottom-of-list events send no
                // duplicates; RecommandMoreHandler clears it once the response is handled.
                activity.loading = true;
                activity.requestList();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Image loading resumes in any other state, including idle.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
            ImageLoader.getInstance().pause();
        else
            ImageLoader.getInstance().resume();
    }
}
