/*
 * Turns the server's reply to a password change into feedback on the owning
 * ChangePasswordActivity. The reply arrives as a Message whose obj is a Bundle holding a JSON body
 * under "MSG_BODY_DATA", and only code 10015 is handled. The body is parsed with Gson into
 * ParseBase, and its return code picks the outcome. Success shows a toast and closes the screen,
 * -511 and -513 get their own dialogs, and anything else shows a generic error dialog.
 */
package com.calvivia.android.yg.fragment.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calvivia.android.yg.R;
import com.calvivia.android.yg.dialog.DefaultDialog;
import com.calvivia.android.yg.utils.socket.parse.ParseBase;

class ChangePasswordHandler extends Handler {

    /**
     * Screen that owns the dialogs and toasts; it is finished on success.
     */
    final ChangePasswordActivity activity;

    ChangePasswordHandler(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what){
        // password change response
        case 10015:
            Bundle bundle = (Bundle) msg.obj;
            if (bundle != null && !TextUtils.isEmpty(bundle.getString("MSG_BODY_DATA"))) {
                String result = bundle.getString("MSG_BODY_DATA");

                Gson gson = new Gson();
                // The check above sends a null or empty body, for which fromJson returns null, to
                // the generic error at the end.
                ParseBase parseChangePassword = gson.fromJson(result, ParseBase.class);

                // Return code 1 is success: a toast is shown and finish() closes the password
                // change screen.
                if (parseChangePassword.getRetCode() == 1) {
                    Toast.makeText(activity, activity.getString(R.string.pw_change_ok_contents), Toast.LENGTH_SHORT).show();
                    activity.finish();
                } else if (parseChangePassword.getRetCode() == -511) {
                    DefaultDialog dlg = DefaultDialog.create(activity, null, activity.getString(R.string.pw_server_error_511)
                            , activity.getString(R.string.cm_ok), null, true, null, null);
                    dlg.show();
                } else if (parseChangePassword.getRetCode() == -513) {
                    DefaultDialog dlg = DefaultDialog.create(activity, null, activity.getString(R.string.pw_server_error_513)
                            , activity.getString(R.string.cm_ok), null, true, null, null);
                    dlg.show();
                } else {

                    // Any other code is appended in parentheses, so a code of -1 would show as the
                    // generic message followed by "(-1)".
                    DefaultDialog dlg = DefaultDialog.create(activity, null, activity.getString(R.string.common_error_pop_up) + "(" + parseChangePassword.getRetCode() + ")"
                            , activity.getString(R.string.cm_ok), null, true, null, null);
                    dlg.show();
                }
            }else{
                // If the Bundle or its body is missing or empty, the generic error is shown without a code.
                DefaultDialog dlg = DefaultDialog.create(activity, null, activity.getString(R.string.common_error_pop_up)
                        , activity.getString(R.string.cm_ok), null, true, null, null);
                dlg.show();
            }
            break;
        }
    }
}
