/*
 * Processes server replies for the profile edit screen on the handler's thread. Message 10112
 * carries a Bundle whose MSG_BODY_DATA string is JSON that Gson decodes into ProfileDetailInfo,
 * which is stored on the activity. Other message codes are ignored.
 */
package com.calvivia.android.yg.fragment.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;

import com.calvivia.android.yg.R;
import com.calvivia.android.yg.dialog.DefaultDialog;
import app.info.ProfileDetailInfo;

class ProfileEditHandler extends Handler {
    final ProfileEditActivity activity;

    ProfileEditHandler(ProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 10112:
                Bundle data = (Bundle) msg.obj;
                if (data != null && data.containsKey("MSG_BODY_DATA")) {
                    String profileJson = data.getString("MSG_BODY_DATA");
                    Gson gson = new Gson();
                    activity.profileDetail = gson.fromJson(profileJson, ProfileDetailInfo.class);
                    // Only return code 1 sets isDataLoaded and then lets applyProfileDetail fill
                    // the screen.
                    if ((activity.profileDetail != null) && (activity.profileDetail.getRetCode() == 1)) {
                        activity.isDataLoaded = true;
                        activity.applyProfileDetail();
                    } else {
                        // Code -541 shows the error_profile_permission message; every failure
                        // dialog uses dialogListener for its buttons.
                        if (activity.profileDetail != null && activity.profileDetail.getRetCode() == -541) {
                            DefaultDialog d = DefaultDialog.create(activity, null, activity.getString(R.string.error_profile_permission),
                                    activity.getString(R.string.cm_ok), null, true, null, activity.dialogListener);
                            d.show();
                        } else {
                            // Other codes append the return code to the generic error, e.g.
                            // text(-3), or (null) when the JSON produced no object.
                            String errorMsg = activity.getString(R.string.common_error_pop_up) + "(" + (activity.profileDetail == null ? "null" : activity.profileDetail.getRetCode()) + ")";
                            DefaultDialog d = DefaultDialog.create(activity, null, errorMsg, activity.getString(R.string.cm_ok), null, true, null, activity.dialogListener);
                            d.show();
                        }
                    }
                } else {
                    // A missing bundle or body key gets the generic error without a code.
                    DefaultDialog d = DefaultDialog.create(activity, null, activity.getString(R.string.common_error_pop_up), activity.getString(R.string.cm_ok), null, true, null, activity.dialogListener);
                    d.show();
                }
                break;
        }
    }
}
