/*
 * Retries the Google SNS login after a nickname is entered. It saves the text as pendingNickname,
 * shows the loading dialog, and resends LI0003 with the pendingSnsId stored earlier as both id and
 * email.
 */
package com.calvivia.android.yg.fragment.activity;

import com.calvivia.android.yg.dialog.InputDialog;

class LogInGoogleNicknameListener implements InputDialog.InputDialogListener
{
    final LogInActivity logInActivity;

    LogInGoogleNicknameListener(LogInActivity logInActivity)
    {
        this.logInActivity = logInActivity;
    }

    @Override
    public void onCancel()
    {

    }

    @Override
    public void onInput(String source)
    {
        // 최신 입력값을 토대로 다시 로그인 요청
        logInActivity.pendingNickname = source;

        // 진행 중 다이얼로그 보여줌
        logInActivity.loadingDialog.show();

        // SNS 로그인 요청
        logInActivity.requestSnsLogin(
                logInActivity.pendingSnsId,
                "LI0003",
                logInActivity.pendingSnsId,
                logInActivity.pendingNickname);
    }
}
