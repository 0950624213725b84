package com.calvivia.android.yg.fragment.activity;

import com.calvivia.android.yg.dialog.InputDialog;

/**
 * Stores the entered value, then starts the Facebook login that will send it.
 */
class LogInFacebookNicknameListener implements InputDialog.InputDialogListener
{
    final LogInActivity logInActivity;

    LogInFacebookNicknameListener(LogInActivity logInActivity)
    {
        this.logInActivity = logInActivity;
    }

    /**
     * Cancelling leaves pendingNickname unchanged and starts no login.
     */
    @Override
    public void onCancel()
    {

    }

    @Override
    public void onInput(String source)
    {
        // 페이스북으로 로그인 요청
        logInActivity.pendingNickname = source;
        // The value must be set first because the Facebook user callback reads pendingNickname.
        logInActivity.loginWithFacebook();
    }
}
