/*
 * Opens the message list for the tapped entry of the caster activity list, looking the entry up by
 * row position in the activity's adapter.
 */
package com.calvivia.android.yg.fragment.activity;

import android.view.View;
import android.widget.AdapterView;

import app.info.CasterActivityInfo;

class CasterActivityMoreItemClickListener implements AdapterView.OnItemClickListener {
    final CasterActivityMoreActivity activity;

    CasterActivityMoreItemClickListener(CasterActivityMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CasterActivityInfo info = activity.adapter.getActivityInfo(position);

        // Rows for which the adapter returns no info are ignored.
        if (info != null) {
            CasterActivityMsgListActivity.start(activity, activity.casterId, info);
        }
    }
}
