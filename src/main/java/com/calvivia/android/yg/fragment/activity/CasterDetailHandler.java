/*
 * Applies two server responses to the caster detail screen. For what 10130 the body is a
 * ParseBase. On return code 1, the text that CasterDetailStateMsgListener stored in newStateMsg
 * becomes the model's state message and the status text, and failures show a short Toast. For what
 * 10136 the body is parsed straight into activity.casterInfo. On success bindCasterInfo fills the
 * views, and failures show a DefaultDialog using dialogCallback.
 */
package com.calvivia.android.yg.fragment.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calvivia.android.yg.R;
import app.info.CasterDetailInfo;
import com.calvivia.android.yg.utils.socket.parse.ParseBase;
import com.calvivia.android.yg.dialog.DefaultDialog;

class CasterDetailHandler extends Handler {
    final CasterDetailActivity activity;

    CasterDetailHandler(CasterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        Bundle bundle;
        switch (msg.what) {
            // CasterDetailStateMsgListener starts the request with code 10130 after the edit
            // dialog returns text.
            case 10130:
                bundle = (Bundle) msg.obj;
                if (bundle != null && bundle.containsKey("MSG_BODY_DATA")) {
                    String jsonStr = bundle.getString("MSG_BODY_DATA");
                    Gson gson = new Gson();
                    ParseBase parseObj = gson.fromJson(jsonStr, ParseBase.class);

                    if (parseObj != null && parseObj.getRetCode() == 1) {
                        // The pending text kept in newStateMsg is committed to the model and the
                        // view only after the server confirms.
                        activity.casterInfo.setStateMsg(activity.newStateMsg);
                        ((TextView) activity.findViewById(R.id.tv_profile_detail_status)).setText(activity.newStateMsg);
                    } else {
                        // On failure casterInfo and the view are left untouched, so the old
                        // message stays shown.
                        Toast.makeText(activity, activity.getString(R.string.common_error_pop_up) + "(" + (parseObj == null ? "null" : parseObj.getRetCode()) + ")", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, activity.getString(R.string.common_error_pop_up), Toast.LENGTH_SHORT).show();
                }
                break;

            case 10136:
                bundle = (Bundle) msg.obj;
                if (bundle != null && bundle.containsKey("MSG_BODY_DATA")) {
                    String jsonStr = bundle.getString("MSG_BODY_DATA");
                    Gson gson = new Gson();
                    // casterInfo is replaced even when the result is null or a failure code, so
                    // afterwards the field holds that result.
                    activity.casterInfo = gson.fromJson(jsonStr, CasterDetailInfo.class);

                    if (activity.casterInfo != null && activity.casterInfo.getRetCode() == 1) {
                        activity.bindCasterInfo();
                    } else {
                        // A null parse shows "(null)" in place of a code.
                        DefaultDialog.create(activity, null, activity.getString(R.string.common_error_pop_up) + "(" + (activity.casterInfo == null ? "null" : activity.casterInfo.getRetCode()) + ")", activity.getString(R.string.cm_ok), null, true, null, activity.dialogCallback).show();
                    }
                } else {
                    DefaultDialog.create(activity, null, activity.getString(R.string.common_error_pop_up), activity.getString(R.string.cm_ok), null, true, null, activity.dialogCallback).show();
                }
                break;
        }
    }
}
