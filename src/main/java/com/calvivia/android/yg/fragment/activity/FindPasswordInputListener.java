/*
 * Handles the text entered in the find-password input dialog. Blank input, or text that fails the
 * type-103 check, gets a short toast and nothing is sent. Anything else is trimmed and posted as a
 * password-find request through SocketTask, using the activity's loading dialog and login handler.
 * The reply comes back to that handler under message code 10009, which is the same code
 * LogInMessageHandler's password-find branch switches on.
 */
package com.calvivia.android.yg.fragment.activity;

import android.widget.Toast;

import com.calvivia.android.yg.R;
import com.calvivia.android.yg.dialog.InputDialog;
import com.calvivia.android.yg.utils.TextHelper;
import com.calvivia.android.yg.utils.socket.SocketTask;
import com.calvivia.android.yg.utils.socket.HttpSender;
import com.calvivia.android.yg.utils.socket.generator.MakeValuePairs;

class FindPasswordInputListener implements InputDialog.InputDialogListener
{
    final LogInActivity logInActivity;

    FindPasswordInputListener(LogInActivity logInActivity)
    {
        this.logInActivity = logInActivity;
    }

    @Override
    public void onCancel()
    {

    }

    // 편집 영역에 적은 정보를 입력 받은 경우 바로 비밀번호 찾기 요청
    @Override
    public void onInput(String source)
    {
        // 입력한 이메일이 없을 경우 안내 후 종료
        if(source.trim().length() < 1)
        {
            // Only the trimmed length is checked, so whitespace-only input counts as empty. For
            // example, "   " shows this toast and sends nothing.
            Toast.makeText(logInActivity, logInActivity.getString(R.string.find_pw_pop_title), Toast.LENGTH_SHORT).show();
        }
        else if(!TextHelper.validateByType(103, source)) // 이메일 양식이 맞나?
        {
            Toast.makeText(logInActivity, logInActivity.getString(R.string.sign_up_id_only_email), Toast.LENGTH_SHORT).show();
        }
        else // 비밀번호 정보 요청함
        {
            SocketTask sock = new SocketTask(
                    logInActivity.loadingDialog,
                    logInActivity.loginHandler,
                    10009,
                    HttpSender.HTTP_METHOD_POST,
                    logInActivity);

            sock.setParams(MakeValuePairs.makePWDFind(logInActivity, source.trim()));
            sock.startRequest("https://api.service.example:8801/pwd/find");
        }
    }
}
