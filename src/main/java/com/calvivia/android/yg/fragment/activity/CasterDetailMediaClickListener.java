/*
 * Opens the media viewer for a clicked media cell, passing the cell and its id. Cells without a
 * MediaInfo tag are ignored.
 */
package com.calvivia.android.yg.fragment.activity;

import android.view.View;
import android.widget.RelativeLayout;

import app.info.MediaInfo;

class CasterDetailMediaClickListener implements View.OnClickListener {

    final CasterDetailActivity activity;

    CasterDetailMediaClickListener(CasterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MediaInfo mi = (MediaInfo) v.getTag();
        if (mi != null) {
            // The cast requires every view given this listener to be a RelativeLayout.
            activity.openMediaViewer((RelativeLayout) v, v.getId());
        }
    }
}
