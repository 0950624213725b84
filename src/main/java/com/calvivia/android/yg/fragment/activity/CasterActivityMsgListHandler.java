/*
 * Handles the server response posted with what 10135. The MSG_BODY_DATA JSON in the Bundle is
 * parsed with Gson into ParseActivityMsgList. When the return code is 1, the list goes to
 * showBreakdown. Every failure shows a DefaultDialog wired to activity.dialogCallback.
 */
package com.calvivia.android.yg.fragment.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.calvivia.android.yg.R;
import com.calvivia.android.yg.utils.socket.parse.ParseActivityMsgList;
import com.calvivia.android.yg.dialog.DefaultDialog;

class CasterActivityMsgListHandler extends Handler {
    final CasterActivityMsgListActivity activity;

    CasterActivityMsgListHandler(CasterActivityMsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        Bundle bundle;
        // Any other what value is ignored.
        switch (msg.what) {
            case 10135:
                bundle = (Bundle) msg.obj;
                if (bundle != null && bundle.containsKey("MSG_BODY_DATA")) {
                    String jsonStr = bundle.getString("MSG_BODY_DATA");
                    Gson gson = new Gson();
                    ParseActivityMsgList parseObj = gson.fromJson(jsonStr, ParseActivityMsgList.class);

                    // Gson yields null for null or empty text, so parseObj is checked first; in
                    // that case the dialog shows "(null)" where the code would be.
                    if (parseObj != null && parseObj.getRetCode() == 1) {
                        activity.showBreakdown(parseObj.getActivityMsgList());
                    } else {
                        DefaultDialog.create(activity, null, activity.getString(R.string.common_error_pop_up) + "(" + (parseObj == null ? "null" : parseObj.getRetCode()) + ")", activity.getString(R.string.cm_ok), null, true, null, activity.dialogCallback).show();
                    }
                } else {
                    // A missing bundle or key shows the message with no code appended.
                    DefaultDialog.create(activity, null, activity.getString(R.string.common_error_pop_up), activity.getString(R.string.cm_ok), null, true, null, activity.dialogCallback).show();
                }
                break;
        }
    }
}
