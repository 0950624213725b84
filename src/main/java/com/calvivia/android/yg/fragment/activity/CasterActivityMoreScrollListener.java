/*
 * Starts loading the next page of caster activities once the list is scrolled to its last row, and
 * pauses image loading while the list is dragged or flung. It reads loading, endReached,
 * noItemLayout and footerProgress from the owning activity and calls its requestActivities. This
 * listener never sets loading itself, so that flag is left to the activity.
 */
package com.calvivia.android.yg.fragment.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;

class CasterActivityMoreScrollListener implements AbsListView.OnScrollListener {

    final CasterActivityMoreActivity activity;

    CasterActivityMoreScrollListener(CasterActivityMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Footer views count toward totalItemCount, so a list holding only the progress footer is
        // treated as empty and requests nothing.
        if (totalItemCount - ((ListView) view).getFooterViewsCount() == 0) return;

        final int lastIndex = firstVisibleItem + visibleItemCount;
        // The bottom is reached when first visible plus visible count equals the total; e.g. first
        // 10 and 5 visible gives 15, which matches a total of 15.
        if (lastIndex == totalItemCount) {
            if (!activity.loading && !activity.endReached) {
                // No request is made while noItemLayout is shown with last type 0.
                if (activity.noItemLayout.getVisibility() == View.VISIBLE && activity.noItemLayout.getLastType() == 0)
                    return;

                activity.footerProgress.setVisibility(View.VISIBLE);
                activity.requestActivities();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loading resumes in any other state, including idle.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
            ImageLoader.getInstance().pause();
        else
            ImageLoader.getInstance().resume();
    }
}
