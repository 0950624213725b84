/*
 * Receives the results of two account requests on the main thread and turns each one into a screen
 * change or an error dialog. Each case expects msg.obj to be a Bundle whose MSG_BODY_DATA entry
 * holds a JSON body, which Gson parses into ParseBase, and it treats retCode 1 as success. The
 * values it acts on, currentPassword and newNickname, are stored on MyAccountActivity by
 * PasswordConfirmInputListener and NicknameInputListener before they send the requests with codes
 * 10014 and 10017, so those fields must already be set when the reply arrives.
 */
package com.calvivia.android.yg.fragment.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calvivia.android.yg.R;
import com.calvivia.android.yg.dialog.DefaultDialog;
import com.calvivia.android.yg.utils.socket.parse.ParseBase;

class AccountUpdateHandler extends Handler {

    final MyAccountActivity activity;

    AccountUpdateHandler(MyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Dispatches on the request code the SocketTask was created with; codes other than 10014
        // and 10017 are ignored.
        switch (msg.what) {

            ////////////////////////////////
            /////// 비밀번호 잘 입력했는지 체크했을 때.
            ////////////////////////////////
            case 10014: {
                Bundle bundle = (Bundle) msg.obj;
                // A missing Bundle or body shows the generic error and returns from handleMessage,
                // so no parsing is attempted.
                if (bundle == null || !bundle.containsKey("MSG_BODY_DATA")) {
                    DefaultDialog.create(activity, null, activity.getString(R.string.common_error_pop_up), activity.getString(R.string.cm_ok), null, true, null, null).show();
                    return;
                }

                String bodyData = bundle.getString("MSG_BODY_DATA");
                ParseBase parsed = new Gson().fromJson(bodyData, ParseBase.class);
                // retCode 1 opens the password change screen with the password the user just
                // typed, and -511 and -513 each get their own message. Any other code is appended
                // to the generic error, so -7 shows the generic text followed by (-7).
                if (parsed.getRetCode() == 1) {
                    // 성공 비밀번호 입력하는 화면으로.
                    ChangePasswordActivity.start(activity, activity.currentPassword);
                } else if (parsed.getRetCode() == -511) {
                    DefaultDialog.create(activity, null, activity.getString(R.string.pw_server_error_511), activity.getString(R.string.cm_ok), null, true, null, null).show();
                } else if (parsed.getRetCode() == -513) {
                    DefaultDialog.create(activity, null, activity.getString(R.string.pw_server_error_513), activity.getString(R.string.cm_ok), null, true, null, null).show();
                } else {
                    DefaultDialog.create(activity, null, activity.getString(R.string.common_error_pop_up) + "(" + parsed.getRetCode() + ")", activity.getString(R.string.cm_ok), null, true, null, null).show();
                }

            }
            break;

            ////////////////////////////////
            /////// 닉네임 변경 요청 결과.
            ////////////////////////////////
            case 10017: {
                Bundle bundle = (Bundle) msg.obj;
                if (bundle == null || !bundle.containsKey("MSG_BODY_DATA")) {
                    DefaultDialog.create(activity, null, activity.getString(R.string.common_error_pop_up), activity.getString(R.string.cm_ok), null, true, null, null).show();
                    return;
                }

                String bodyData = bundle.getString("MSG_BODY_DATA");
                ParseBase parsed = new Gson().fromJson(bodyData, ParseBase.class);

                // 결과값의 Ret_code 로 처리.
                if (parsed.getRetCode() == 1) {
                    // 성공일 경우.
                    // 현재 계정 정보의 닉네임을 입력한 값으로 바꿔서 저장. 그리고 화면 나타내는 텍스트 뷰 닉네임 값 바꾸기.
                    SharedPreferences commonPref = activity.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = commonPref.edit();
                    editor.putString("LOGIN_NICK", activity.newNickname);
                    // commit writes synchronously on this thread, so the new nickname is stored
                    // before the text view changes, and only after the server has accepted it.
                    editor.commit();

                    // The view is looked up directly on the activity, so the layout on screen must
                    // contain tv_my_nick.
                    TextView tvNickname = (TextView) activity.findViewById(R.id.tv_my_nick);
                    tvNickname.setText(activity.newNickname);
                } else if (parsed.getRetCode() == -526) {
                    DefaultDialog.create(activity, null, activity.getString(R.string.name_server_error_526), activity.getString(R.string.cm_ok), null, true, null, null).show();
                } else {
                    DefaultDialog.create(activity, null, activity.getString(R.string.common_error_pop_up) + "(" + parsed.getRetCode() + ")", activity.getString(R.string.cm_ok), null, true, null, null).show();
                }
            }
            break;
        }
    }

}
