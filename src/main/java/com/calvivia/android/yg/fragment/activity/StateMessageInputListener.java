/*
 * Takes the status message typed into the input dialog, stores it on ProfileDetailActivity as
 * newStateMsg and posts it with request code 10130 to the activity's handler while loadingDialog
 * is shown. ProfileDetailHandler's case for that code copies newStateMsg into profileInfo and the
 * status text view only after retCode 1. Cancelling sends nothing.
 */
package com.calvivia.android.yg.fragment.activity;

import com.calvivia.android.yg.dialog.InputDialog;
import com.calvivia.android.yg.utils.socket.SocketTask;
import com.calvivia.android.yg.utils.socket.HttpSender;
import com.calvivia.android.yg.utils.socket.generator.MakeValuePairs;

class StateMessageInputListener implements InputDialog.InputDialogListener {

    final ProfileDetailActivity activity;

    StateMessageInputListener(ProfileDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // Pass.
    }

    @Override
    public void onInput(String inputMsg) {
        // 입력된 값을 새 상태 메세지로 저장.
        activity.newStateMsg = inputMsg;

        // 상태 메세지 수정 요청 전송.
        SocketTask stateMsgChange = new SocketTask(activity.loadingDialog, activity.handler, 10130, HttpSender.HTTP_METHOD_POST, activity);
        stateMsgChange.setParams(MakeValuePairs.makeProfileStateMsgChange(activity, inputMsg));
        stateMsgChange.execute("https://api.app-server.example:8801/user/edit/statemsg");
    }
}
