/*
 * Runs the logout once the user confirms the logout dialog, and cancelling does nothing.
 * Confirming first asks the server to clear notifications, then posts the logout parameters with
 * request code 10005 to the activity's logoutHandler, the same code LogoutResultHandler handles,
 * while progressDialog is shown.
 */
package com.calvivia.android.yg.fragment.activity;

import com.calvivia.android.yg.dialog.DefaultDialog;
import com.calvivia.android.yg.utils.request.RequestSender;
import com.calvivia.android.yg.utils.socket.SocketTask;
import com.calvivia.android.yg.utils.socket.HttpSender;
import com.calvivia.android.yg.utils.socket.generator.MakeValuePairs;

class LogoutConfirmListener implements DefaultDialog.DefaultDialogListener {

    final MyAccountActivity activity;

    LogoutConfirmListener(MyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Object obj) {
    }

    @Override
    public void onConfirm(Object obj) {
        RequestSender.sendClearNotifications(activity, null, null);

        // 로그아웃 진행.
        SocketTask task = new SocketTask(activity.progressDialog, activity.logoutHandler, 10005, HttpSender.HTTP_METHOD_POST, activity);
        task.setParams(MakeValuePairs.makeLogout(activity));
        task.startRequest("https://api.app-server.example:8801/logout");
    }
}
