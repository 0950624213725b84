/*
 * Takes the nickname typed into the input dialog and keeps it on MyAccountActivity as newNickname.
 * It then posts a nickname change request with code 10017 to the activity's accountHandler, and
 * the stored value is what AccountUpdateHandler saves and shows if the server accepts it.
 * Cancelling the dialog sends nothing.
 */
package com.calvivia.android.yg.fragment.activity;

import com.calvivia.android.yg.dialog.InputDialog;
import com.calvivia.android.yg.utils.socket.SocketTask;
import com.calvivia.android.yg.utils.socket.HttpSender;
import com.calvivia.android.yg.utils.socket.generator.MakeValuePairs;

class NicknameInputListener implements InputDialog.InputDialogListener {

    final MyAccountActivity activity;

    NicknameInputListener(MyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // Pass.
    }

    @Override
    public void onInput(String inputMsg) {
        // 입력된 값을 새 닉네임으로 저장.
        activity.newNickname = inputMsg;

        // 닉네임 수정 요청 전송.
        SocketTask nickChange = new SocketTask(activity.progressDialog, activity.accountHandler, 10017, HttpSender.HTTP_METHOD_POST, activity);
        nickChange.setParams(MakeValuePairs.makeNickNameChange(activity, inputMsg));
        nickChange.execute("https://api.app-server.example:8801/nickname/change");
    }

}
