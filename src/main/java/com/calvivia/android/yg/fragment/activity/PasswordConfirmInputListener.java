/*
 * Checks the current password typed into the input dialog: it stores the text as currentPassword
 * on MyAccountActivity and posts a confirmation request with code 10014 to accountHandler. The
 * field must be set before the request goes out, because on success AccountUpdateHandler passes it
 * on to ChangePasswordActivity. Cancelling sends nothing.
 */
package com.calvivia.android.yg.fragment.activity;

import com.calvivia.android.yg.dialog.InputDialog;
import com.calvivia.android.yg.utils.socket.SocketTask;
import com.calvivia.android.yg.utils.socket.HttpSender;
import com.calvivia.android.yg.utils.socket.generator.MakeValuePairs;

class PasswordConfirmInputListener implements InputDialog.InputDialogListener {

    final MyAccountActivity activity;

    PasswordConfirmInputListener(MyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // Pass.
    }

    @Override
    public void onInput(String inputMsg) {
        // 입력된 값으로 요청 전송.
        activity.currentPassword = inputMsg;

        // 현재 비밀번호를 맞게 입력했는지 체크.
        SocketTask checkPwd = new SocketTask(activity.progressDialog, activity.accountHandler, 10014, HttpSender.HTTP_METHOD_POST, activity);
        checkPwd.setParams(MakeValuePairs.makePWDConfirm(activity, inputMsg));
        checkPwd.execute("https://api.app-server.example:8801/pwd/confirm");
    }
}
