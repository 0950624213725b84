/*
 * Handles the sign-up response posted with what 10006. On return code 1 it starts
 * ConfirmEmailActivity with the trimmed id, password and nickname from the form, then closes the
 * sign-up screen. Codes -514 and -518 get their own messages, and any other code shows the generic
 * error with the code appended.
 */
package com.calvivia.android.yg.fragment.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calvivia.android.yg.R;
import com.calvivia.android.yg.utils.socket.parse.ParseBase;
import com.calvivia.android.yg.dialog.DefaultDialog;

class SignUpHandler extends Handler {
    final SignUpActivity activity;

    SignUpHandler(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        Bundle bundle;
        switch (msg.what) {
            case 10006:
                bundle = (Bundle) msg.obj;
                // The body is tested with TextUtils.isEmpty, so an empty string counts the same as
                // a missing key.
                if (bundle != null && !TextUtils.isEmpty(bundle.getString("MSG_BODY_DATA"))) {
                    String jsonStr = bundle.getString("MSG_BODY_DATA");
                    Gson gson = new Gson();
                    ParseBase parseObj = gson.fromJson(jsonStr, ParseBase.class);

                    if (parseObj.getRetCode() == 1) {
                        // The fields are read again when the response arrives, so edits made while
                        // the request was pending are what gets passed on.
                        ConfirmEmailActivity.start(activity, activity.idInput.getText().toString().trim(), activity.pwInput.getText().toString().trim(), activity.nickInput.getText().toString().trim(), 1001);
                        // Finishing after the start keeps sign-up from remaining under the confirm
                        // screen.
                        activity.finish();
                    } else if (parseObj.getRetCode() == -514) {
                        // These dialogs have no callback, so the form stays open for correction.
                        DefaultDialog.create(activity, null, activity.getString(R.string.sign_up_server_error_514), activity.getString(R.string.cm_ok), null, true, null, null).show();
                    } else if (parseObj.getRetCode() == -518) {
                        DefaultDialog.create(activity, null, activity.getString(R.string.sign_up_server_error_518), activity.getString(R.string.cm_ok), null, true, null, null).show();
                    } else {
                        // E.g. code -500 shows the generic message followed by "(-500)".
                        DefaultDialog.create(activity, null, activity.getString(R.string.common_error_pop_up) + "(" + parseObj.getRetCode() + ")", activity.getString(R.string.cm_ok), null, true, null, null).show();
                    }
                } else {
                    // A missing or empty body shows the generic error without a code.
                    DefaultDialog.create(activity, null, activity.getString(R.string.common_error_pop_up), activity.getString(R.string.cm_ok), null, true, null, null).show();
                }
                break;
        }
    }
}
