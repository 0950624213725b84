package com.calvivia.android.yg.fragment.activity;

import com.calvivia.android.yg.view.custom.NoItemLayout;

/**
 * Retry from the empty state starts the list over from scratch.
 */
class RecommandMoreRetryListener implements NoItemLayout.OnRetryListener {

    private final RecommandMoreActivity activity;

    RecommandMoreRetryListener(RecommandMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        // Items and the cursor are cleared first so the reload asks for the first page again and
        // does not duplicate old entries.
        activity.items.clear();
        activity.adapter.notifyDataSetChanged();
        activity.lastId = null;
        activity.requestList();
    }
}
