/*
 * Retries from the empty layout by calling loadComments with null instead of the top row's id that
 * the scroll listener passes.
 */
package com.calvivia.android.yg.fragment.activity;

import com.calvivia.android.yg.view.custom.NoItemLayout;

class CommentNoItemListener implements NoItemLayout.OnRetryListener {

    final CommentListActivity activity;

    CommentNoItemListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.loadComments(null);
    }
}
