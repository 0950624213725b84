/*
 * Requests the next notification page once the list is scrolled to its end.
 */
package com.calvivia.android.yg.dialog;

import android.widget.AbsListView;
import android.widget.ListView;

class NotiScrollListener implements AbsListView.OnScrollListener {
    final NotiDialog dialog;

    NotiScrollListener(NotiDialog dialog) {
        this.dialog = dialog;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int count = totalItemCount - ((ListView) view).getFooterViewsCount();
        // count excludes the footer, so a list holding only the footer never pages. loading and
        // endReached block duplicate and past-the-end requests, and the last listed notify id
        // becomes the cursor.
        if (count != 0 && firstVisibleItem + visibleItemCount == totalItemCount && !this.dialog.loading && !this.dialog.endReached) {
            this.dialog.loadNotifications(this.dialog.adapter.getNotification(this.dialog.adapter.getCount() - 1).getNotifyId());
        }
    }
}
