/*
 * Handles the server reply to the logout request sent with code 10005. On retCode 1 it removes the
 * stored login fields, resets the three counters to the string 0, cancels the push notification,
 * broadcasts ACTION_USER_LOGIN_OR_LOGOUT and shows a completion dialog whose listener is the
 * activity's finishListener. Any other reply, or a Bundle without a body, only shows a failure
 * toast and keeps the login data.
 */
package com.calvivia.android.yg.fragment.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calvivia.android.yg.R;
import com.calvivia.android.yg.dialog.DefaultDialog;
import com.calvivia.android.yg.push.PushNotifier;
import com.calvivia.android.yg.utils.socket.parse.ParseBase;

class LogoutResultHandler extends Handler {

    final MyAccountActivity activity;

    LogoutResultHandler(MyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {

            case 10005: { // 로그아웃 //

                // 요청 결과 파싱.
                Bundle bundle = (Bundle) msg.obj;
                if (bundle.containsKey("MSG_BODY_DATA")) {
                    String bodyData = bundle.getString("MSG_BODY_DATA");
                    ParseBase parsed = new Gson().fromJson(bodyData, ParseBase.class);
                    if (parsed.getRetCode() == 1) {
                        // 성공
                        SharedPreferences commonPref = activity.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = commonPref.edit();


                        // 로그아웃 처리
                        editor.putString("USER_UNIQUE_ID", null);
                        // Passing null to putString on a SharedPreferences editor removes that
                        // key, so these login values read back as absent rather than as a stored
                        // string.
                        editor.putString("LOGIN_ID", null);
                        editor.putString("LOGIN_TYPE", null);
                        editor.putString("LOGIN_ACTOR_ID", null);
                        editor.putString("LOGIN_NORMAL_ID", null);
                        editor.putString("LOGIN_THUMB_URL", null);
                        editor.putString("LOGIN_CASTER_ID", null);
                        // The counters are stored as strings, so they are reset to the text 0
                        // rather than removed.
                        editor.putString("ANSWER_COUNT", "0");
                        editor.putString("NEWS_COUNT", "0");
                        editor.putString("NOTIFY_COUNT", "0");

                        // commit runs before the notification cancel and the broadcast, so any
                        // code that reads these preferences afterwards already sees the logged-out
                        // values.
                        editor.commit();

                        PushNotifier.cancelNotification(activity);

                        // 로그인 변경 브로드 캐스트 전송.
                        Intent afLogin = new Intent();
                        // The intent carries only the action and no extras, so it signals that the
                        // login state changed but not to which state.
                        afLogin.setAction("ACTION_USER_LOGIN_OR_LOGOUT");
                        activity.sendBroadcast(afLogin);

                        // 로그아웃 완료 팝업.
                        DefaultDialog.create(activity, null, activity.getString(R.string.log_out_complete), activity.getString(R.string.cm_ok), null, true, null, activity.finishListener).show();
                    } else {
                        // 실패
                        Toast.makeText(activity, activity.getString(R.string.log_out_failed), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // 실패
                    Toast.makeText(activity, activity.getString(R.string.log_out_failed), Toast.LENGTH_LONG).show();
                }
            }
            break;
        }
    }

}
