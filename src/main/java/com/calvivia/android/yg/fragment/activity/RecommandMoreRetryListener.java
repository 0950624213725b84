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
        // Items are cleared first so the reloaded page does not duplicate old entries.
        activity.items.clear();
        activity.requestList();
    }
}
