/*
 * Opens the profile detail screen for the tapped row, finding its ProfileInfo in activity.items by
 * position and passing its user id.
 */
package com.calvivia.android.yg.fragment.activity;

import android.view.View;
import android.widget.AdapterView;

import app.info.ProfileInfo;

class RecommandMoreItemClickListener implements AdapterView.OnItemClickListener {

    private final RecommandMoreActivity activity;

    RecommandMoreItemClickListener(RecommandMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes items directly, which holds only while the list has no header views.
        ProfileInfo profileInfo = activity.items.get(position);
        if (profileInfo != null) {
            ProfileDetailActivity.launch(activity, profileInfo.getUserId());
        }
    }
}
