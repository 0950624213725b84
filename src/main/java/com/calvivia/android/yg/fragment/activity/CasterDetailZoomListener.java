/*
 * Passes the pull-to-zoom view's alpha to the activity, which applies it to the title background.
 */
package com.calvivia.android.yg.fragment.activity;

import com.calvivia.android.yg.view.pulltozoom.PullToZoomView;

class CasterDetailZoomListener implements PullToZoomView.ZoomListener {

    final CasterDetailActivity activity;

    CasterDetailZoomListener(CasterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onZoomChanged(final int alpha) {
        activity.setTitleAlpha(activity.titleBackground, alpha);
    }
}
