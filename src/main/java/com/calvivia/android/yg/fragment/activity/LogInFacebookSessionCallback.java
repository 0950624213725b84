package com.calvivia.android.yg.fragment.activity;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;

/**
 * 페이스북 세션 콜백
 */
class LogInFacebookSessionCallback implements Session.StatusCallback
{
    /**
     * Once the Facebook session opens, fetches the user profile to build the server login.
     */
    final LogInActivity logInActivity;

    LogInFacebookSessionCallback(LogInActivity logInActivity)
    {
        this.logInActivity = logInActivity;
    }

    @Override
    public void call(Session session, SessionState state, Exception exception)
    {
        // isActive keeps a finished activity from showing a dialog when the session opens late.
        if(session.isOpened() && logInActivity.isActive)
        {
            // 페이스북 로그인에 성공 시 프로그레스바를 보여줌
            logInActivity.loadingDialog.show();

            // 서버에 가입하기 위해서는 필요한 사용자 정보를 페이스북에서 조회해야함
            Request meRequest = Request.newMeRequest(session, new LogInFacebookUserCallback(this));
            Request.executeBatchAsync(meRequest);
        }
    }
}
