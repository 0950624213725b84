/*
 * Opens an ACTION_VIEW intent on a web search for the activity's work name when the detail picture
 * is clicked.
 */
package com.calvivia.android.yg.fragment.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calvivia.android.yg.R;

class CasterActivityMsgListImageClickListener implements View.OnClickListener {

    final CasterActivityMsgListActivity activity;

    CasterActivityMsgListImageClickListener(CasterActivityMsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_caster_detail_pic:
                // Uri.encode percent-escapes the work name so it stays one query value; e.g. "A B"
                // becomes "A%20B".
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("http://google.com/search?q=%s", Uri.encode(activity.activityInfo.getWorkName()))));
                activity.startActivity(intent);
                break;
        }
    }
}
