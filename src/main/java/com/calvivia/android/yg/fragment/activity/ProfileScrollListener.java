/*
 * Forwards each zoom change from PullToZoomView to the activity, passing titleBackground and the
 * reported alpha to setTitleAlpha.
 */
package com.calvivia.android.yg.fragment.activity;

import com.calvivia.android.yg.view.pulltozoom.PullToZoomView;

class ProfileScrollListener implements PullToZoomView.ZoomListener {

    final ProfileDetailActivity activity;

    ProfileScrollListener(ProfileDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onZoomChanged(int alpha) {
        activity.setTitleAlpha(activity.titleBackground, alpha);
    }
}
