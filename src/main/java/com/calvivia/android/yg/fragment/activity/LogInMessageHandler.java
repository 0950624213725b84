/*
 * Handles the login screen's server replies, keyed by msg.what: 10008 for id/password login, 10004
 * for Google, 10003 for Facebook and 10009 for password find. Each branch reads the JSON string
 * under MSG_BODY_DATA in the Bundle carried by msg.obj and parses it with Gson. A login with
 * retCode 1 writes account fields to the private COMMON preferences, shows a toast, broadcasts
 * ACTION_USER_LOGIN_OR_LOGOUT and finishes the activity; other codes show a dialog or a toast. The
 * SNS branches read pendingSnsId, which the Facebook and Google callbacks set before requesting,
 * and dismiss the loading dialog when done.
 */
package com.calvivia.android.yg.fragment.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calvivia.android.yg.R;
import com.calvivia.android.yg.dialog.DefaultDialog;
import com.calvivia.android.yg.utils.socket.parse.ParseBase;
import com.calvivia.android.yg.utils.socket.parse.ParseLogin;

class LogInMessageHandler extends Handler
{
    /**
     * This activity supplies the views, preferences, loading dialog and pending SNS fields that
     * every branch below uses.
     */
    final LogInActivity logInActivity;

    LogInMessageHandler(LogInActivity logInActivity)
    {
        this.logInActivity = logInActivity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);

        // Any code not listed falls to default and is ignored.
        switch(msg.what)
        {
            // 일반 로그인 결과 처리
            case 10008:
            {
                // The cast expects msg.obj to be a Bundle or null; the null case is caught by the
                // check below.
                Bundle bdl = (Bundle)msg.obj;

                // 서버 응답 바디 데이터가 있을 경우 처리함
                if(bdl != null && !TextUtils.isEmpty(bdl.getString("MSG_BODY_DATA")))
                {
                    // JSON 응답문자열을 읽음
                    String response = bdl.getString("MSG_BODY_DATA");

                    // JSON을 파서로 파싱
                    ParseLogin parsedData = new Gson().fromJson(response, ParseLogin.class);

                    // retCode 1 means success. -511, -510 and -518 each get their own message
                    // string, and every other code gets the generic error with the code appended.
                    if(parsedData.getRetCode() == 1)
                    {
                        // 계정 정보를 저장 후 화면 종료
                        String loginType = "LI0001";
                        // The login id is read from the input field as it is now, not from the
                        // response. Editing the field before the reply arrives changes what is
                        // stored.
                        String idName = logInActivity.idInput.getText().toString();

                        SharedPreferences sp = logInActivity.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString("USER_UNIQUE_ID", parsedData.getUserUniqueId());
                        edit.putString("LOGIN_ID", idName);
                        edit.putString("LOGIN_NICK", parsedData.getNickName());
                        edit.putString("LOGIN_TYPE", loginType);

                        // These optional fields are written only when non-empty. A value saved
                        // earlier under the same key is kept when the server leaves a field out.
                        if(!TextUtils.isEmpty(parsedData.getProfileId())) edit.putString("LOGIN_NORMAL_ID", parsedData.getProfileId());
                        if(!TextUtils.isEmpty(parsedData.getActorId())) edit.putString("LOGIN_ACTOR_ID", parsedData.getActorId());
                        if(!TextUtils.isEmpty(parsedData.getThumbUrl())) edit.putString("LOGIN_THUMB_URL", parsedData.getThumbUrl());
                        if(!TextUtils.isEmpty(parsedData.getCasterId())) edit.putString("LOGIN_CASTER_ID", parsedData.getCasterId());
                        // commit() writes synchronously, so the account is saved before the
                        // broadcast below goes out.
                        edit.commit();

                        Toast.makeText(logInActivity, logInActivity.getString(R.string.log_in_complete), Toast.LENGTH_LONG).show();

                        // MainMenuBroadcastReceiver listens for this action and refreshes its tabs
                        // for the new login state.
                        Intent intent = new Intent();
                        intent.setAction("ACTION_USER_LOGIN_OR_LOGOUT");
                        logInActivity.sendBroadcast(intent);
                        logInActivity.finish();
                    }
                    else if(parsedData.getRetCode() == -511)
                    {
                        DefaultDialog.create(logInActivity, null, logInActivity.getString(R.string.pw_server_error_511),
                                logInActivity.getString(R.string.cm_ok),
                                null,
                                true, null, null).show();
                    }
                    else if(parsedData.getRetCode() == -510)
                    {
                        DefaultDialog.create(logInActivity, null, logInActivity.getString(R.string.log_in_server_error_510),
                                logInActivity.getString(R.string.cm_ok),
                                null,
                                true, null, null).show();
                    }
                    else if(parsedData.getRetCode() == -518)
                    {
                        DefaultDialog.create(logInActivity, null, logInActivity.getString(R.string.log_in_server_error_518),
                                logInActivity.getString(R.string.cm_ok),
                                null,
                                true, null, null).show();
                    }
                    else
                    {
                        // The code is shown in brackets after the generic text. For example, a
                        // retCode of -999 displays the common error string followed by "(-999)".
                        DefaultDialog.create(logInActivity, null, logInActivity.getString(R.string.common_error_pop_up) + "(" + parsedData.getRetCode() + ")",
                                logInActivity.getString(R.string.cm_ok),
                                null,
                                true, null, null).show();
                    }
                }
                else
                {
                    // A missing or empty body gets the generic error without a code.
                    DefaultDialog.create(logInActivity, null, logInActivity.getString(R.string.common_error_pop_up),
                            logInActivity.getString(R.string.cm_ok),
                            null,
                            true, null, null).show();
                }
                break;
            }
            // 구글 로그인 결과 처리
            case 10004:
            {
                // The reply bundle may be null or have no body; both cases skip the parsing below.
                Bundle bdl = (Bundle)msg.obj;

                // LI0003 is stored as the login type and passed to the nickname dialog on -525.
                String loginType = "LI0003";

                // 서버 응답 바디 데이터가 있을 경우 처리함
                if(bdl != null && !TextUtils.isEmpty(bdl.getString("MSG_BODY_DATA")))
                {
                    // JSON 응답문자열을 읽음
                    String response = bdl.getString("MSG_BODY_DATA");

                    // JSON을 파서로 파싱
                    ParseLogin parsedData = new Gson().fromJson(response, ParseLogin.class);

                    // Unlike the id/password branch, LOGIN_ID comes from pendingSnsId and
                    // LOGIN_NICK is written only when non-empty; actor and caster ids are not
                    // stored here.
                    if(parsedData.getRetCode() == 1)
                    {
                        // 계정 정보를 저장 후 화면 종료
                        SharedPreferences sp = logInActivity.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString("USER_UNIQUE_ID", parsedData.getUserUniqueId());

                        // pendingSnsId holds the Google account name set by
                        // LogInGoogleConnectionCallback. If it is empty, the LOGIN_ID saved
                        // earlier stays in place.
                        if(!TextUtils.isEmpty(logInActivity.pendingSnsId)) edit.putString("LOGIN_ID", logInActivity.pendingSnsId);
                        if(!TextUtils.isEmpty(parsedData.getNickName())) edit.putString("LOGIN_NICK", parsedData.getNickName());
                        if(!TextUtils.isEmpty(parsedData.getProfileId())) edit.putString("LOGIN_NORMAL_ID", parsedData.getProfileId());
                        if(!TextUtils.isEmpty(parsedData.getThumbUrl())) edit.putString("LOGIN_THUMB_URL", parsedData.getThumbUrl());
                        edit.putString("LOGIN_TYPE", loginType);

                        edit.commit();

                        Toast.makeText(logInActivity, logInActivity.getString(R.string.log_in_complete), Toast.LENGTH_LONG).show();

                        Intent intent = new Intent();
                        intent.setAction("ACTION_USER_LOGIN_OR_LOGOUT");
                        logInActivity.sendBroadcast(intent);
                        logInActivity.finish();
                    }
                    else if(parsedData.getRetCode() == -525)
                    {
                        // -525 opens the nickname dialog for this login type instead of a failure
                        // toast.
                        logInActivity.showNicknameDialog(loginType);
                    }
                    else
                    {
                        // Any code other than 1 and -525 gets only the failure toast, without the
                        // code.
                        Toast.makeText(logInActivity, logInActivity.getString(R.string.log_in_failed), Toast.LENGTH_LONG).show();
                    }
                }

                // 로딩 다이얼로그가 활성화 되어 있을 경우 해제함
                if(logInActivity.loadingDialog != null && logInActivity.loadingDialog.isShowing()) logInActivity.loadingDialog.dismiss();
                // The dismiss above runs on every path of this branch. An empty body shows no
                // message, only the closed dialog.
                break;
            }
            // 페이스북 로그인 결과 처리
            case 10003:
            {
                Bundle bdl = (Bundle)msg.obj;

                // LI0002 is the type the Facebook login was requested with. It is stored on
                // success and passed to the nickname dialog on -525.
                String loginType = "LI0002";

                // 서버 응답 바디 데이터가 있을 경우 처리함
                if(bdl != null && !TextUtils.isEmpty(bdl.getString("MSG_BODY_DATA")))
                {
                    // JSON 응답문자열을 읽음
                    String response = bdl.getString("MSG_BODY_DATA");

                    // JSON을 파서로 파싱
                    ParseLogin parsedData = new Gson().fromJson(response, ParseLogin.class);

                    // Handled like the Google branch except for the type. Here pendingSnsId is the
                    // Facebook email, or the Facebook id when no email came back.
                    if(parsedData.getRetCode() == 1)
                    {
                        // 계정 정보를 저장 후 화면 종료
                        SharedPreferences sp = logInActivity.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString("USER_UNIQUE_ID", parsedData.getUserUniqueId());

                        if(!TextUtils.isEmpty(logInActivity.pendingSnsId)) edit.putString("LOGIN_ID", logInActivity.pendingSnsId);
                        if(!TextUtils.isEmpty(parsedData.getNickName())) edit.putString("LOGIN_NICK", parsedData.getNickName());
                        if(!TextUtils.isEmpty(parsedData.getProfileId())) edit.putString("LOGIN_NORMAL_ID", parsedData.getProfileId());
                        if(!TextUtils.isEmpty(parsedData.getThumbUrl())) edit.putString("LOGIN_THUMB_URL", parsedData.getThumbUrl());
                        edit.putString("LOGIN_TYPE", loginType);

                        edit.commit();

                        Toast.makeText(logInActivity, logInActivity.getString(R.string.log_in_complete), Toast.LENGTH_LONG).show();

                        Intent intent = new Intent();
                        intent.setAction("ACTION_USER_LOGIN_OR_LOGOUT");
                        logInActivity.sendBroadcast(intent);
                        logInActivity.finish();
                    }
                    else if(parsedData.getRetCode() == -525)
                    {
                        // -525 asks for a nickname instead of reporting a failure.
                        logInActivity.showNicknameDialog(loginType);
                    }
                    else
                    {
                        Toast.makeText(logInActivity, logInActivity.getString(R.string.log_in_failed), Toast.LENGTH_LONG).show();
                    }
                }

                // 로딩 다이얼로그가 활성화 되어 있을 경우 해제함
                if(logInActivity.loadingDialog != null && logInActivity.loadingDialog.isShowing()) logInActivity.loadingDialog.dismiss();
                break;
            }
            // 비밀번호 찾기 결과 처리
            case 10009:
            {
                Bundle bdl = (Bundle)msg.obj;

                // 서버 응답 바디 데이터가 있을 경우 처리함
                if(bdl != null && !TextUtils.isEmpty(bdl.getString("MSG_BODY_DATA")))
                {
                    // JSON 응답문자열을 읽음
                    String response = bdl.getString("MSG_BODY_DATA");

                    // JSON을 파서로 파싱
                    ParseBase parsedData = new Gson().fromJson(response, ParseBase.class);

                    // Success shows a toast and leaves the login screen open. -511 has no case of
                    // its own here, so it gets the generic error with its code.
                    if(parsedData.getRetCode() == 1)
                    {
                        Toast.makeText(logInActivity, logInActivity.getString(R.string.send_pw_email_contents), Toast.LENGTH_LONG).show();
                    }
                    else if(parsedData.getRetCode() == -510)
                    {
                        DefaultDialog.create(logInActivity, null, logInActivity.getString(R.string.log_in_server_error_510),
                                logInActivity.getString(R.string.cm_ok),
                                null,
                                true, null, null).show();
                    }
                    else if(parsedData.getRetCode() == -518)
                    {
                        DefaultDialog.create(logInActivity, null, logInActivity.getString(R.string.log_in_server_error_518),
                                logInActivity.getString(R.string.cm_ok),
                                null,
                                true, null, null).show();
                    }
                    else
                    {
                        DefaultDialog.create(logInActivity, null, logInActivity.getString(R.string.common_error_pop_up) + "(" + parsedData.getRetCode() + ")",
                                logInActivity.getString(R.string.cm_ok),
                                null,
                                true, null, null).show();
                    }
                }
                else
                {
                    DefaultDialog.create(logInActivity, null, logInActivity.getString(R.string.common_error_pop_up),
                            logInActivity.getString(R.string.cm_ok),
                            null,
                            true, null, null).show();
                }
                break;
            }
            default:
                break;
        }
    }
}
