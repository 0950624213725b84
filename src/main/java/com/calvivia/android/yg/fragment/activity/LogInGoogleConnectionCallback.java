/*
 * Reacts to the Google Play services client connecting or disconnecting during login. On connect
 * it stores the account name as pendingSnsId and, when that name is non-empty, sends an LI0003 SNS
 * login using it as both id and email, together with pendingNickname. On disconnect it dismisses
 * the loading dialog if it is showing. Both paths re-enable the login buttons.
 */
package com.calvivia.android.yg.fragment.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.common.GooglePlayServicesClient;

class LogInGoogleConnectionCallback implements GooglePlayServicesClient.ConnectionCallbacks
{
    final LogInActivity logInActivity;

    LogInGoogleConnectionCallback(LogInActivity logInActivity)
    {
        this.logInActivity = logInActivity;
    }

    @Override
    public void onConnected(Bundle param)
    {
        // With no plusClient, or with an empty account name, no request is sent, but the buttons
        // are still re-enabled below.
        if(logInActivity.plusClient != null)
        {
            // 구글 계정 이름을 읽어옴
            logInActivity.pendingSnsId = logInActivity.plusClient.getAccountName();

            // 계정 아이디가 존재한다면 서버에 SNS 로그인을 요청함
            if(!TextUtils.isEmpty(logInActivity.pendingSnsId))
            {
                logInActivity.requestSnsLogin(
                        logInActivity.pendingSnsId,
                        "LI0003",
                        logInActivity.pendingSnsId,
                        logInActivity.pendingNickname);
            }
        }

        // 버튼 사용 허용
        logInActivity.setClickListenersEnabled(true);
    }

    @Override
    public void onDisconnected()
    {
        if(logInActivity.loadingDialog != null && logInActivity.loadingDialog.isShowing())
        {
            logInActivity.loadingDialog.dismiss();
        }

        // 버튼 사용 허용
        logInActivity.setClickListenersEnabled(true);
    }
}
