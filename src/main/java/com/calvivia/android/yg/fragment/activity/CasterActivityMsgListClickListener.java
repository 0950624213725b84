/*
 * Handles clicks on the activity message list screen: the left title icon closes the activity.
 */
package com.calvivia.android.yg.fragment.activity;

import android.view.View;

import com.calvivia.android.yg.R;

class CasterActivityMsgListClickListener implements View.OnClickListener {

    final CasterActivityMsgListActivity activity;

    CasterActivityMsgListClickListener(CasterActivityMsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any other view id falls through with no effect.
        switch (v.getId()) {
            case R.id.iv_title_left:
                activity.finish();
                break;
        }
    }
}
