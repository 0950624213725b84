package com.calvivia.android.yg.fragment.activity;

import android.text.TextUtils;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;

import org.json.JSONObject;

/**
 * Uses the Facebook profile email, or the id when no email is given, as the SNS login id.
 */
class LogInFacebookUserCallback implements Request.GraphUserCallback
{
    final LogInFacebookSessionCallback sessionCallback;

    LogInFacebookUserCallback(LogInFacebookSessionCallback sessionCallback)
    {
        this.sessionCallback = sessionCallback;
    }

    @Override
    public void onCompleted(GraphUser user, Response response)
    {
        // 사용자 정보가 가져와 졌을 경우 서버에 로그인을 요청함
        if(user != null)
        {
            JSONObject obj = response.getGraphObject().getInnerJSONObject();

            // optString returns "" for a missing key, so the fallback below can run.
            sessionCallback.logInActivity.pendingSnsId = obj.optString("email"); // 이메일 수신 시도
            if(TextUtils.isEmpty(sessionCallback.logInActivity.pendingSnsId)) sessionCallback.logInActivity.pendingSnsId = obj.optString("id"); // 이메일이 없다면 아이디로 대체함

            // 페이스북 계정으로 SNS 로그인 요청
            sessionCallback.logInActivity.requestSnsLogin(
                    obj.optString("id"),
                    "LI0002",
                    obj.optString("email"),
                    sessionCallback.logInActivity.pendingNickname);
        }
        else // 사용자 정보를 가져오는데 실패했을 경우 다이얼로그를 종료함
        {
            // isActive prevents dismissing a dialog on a finished activity.
            if(sessionCallback.logInActivity.isActive) sessionCallback.logInActivity.loadingDialog.dismiss();
        }
    }
}
