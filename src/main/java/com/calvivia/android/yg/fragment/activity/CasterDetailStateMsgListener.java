/*
 * Sends an edited state message to the server when the input dialog returns text. The text is kept
 * in newStateMsg first because CasterDetailHandler copies that field into the model and view only
 * when the 10130 response succeeds.
 */
package com.calvivia.android.yg.fragment.activity;

import com.calvivia.android.yg.utils.socket.generator.MakeValuePairs;
import com.calvivia.android.yg.utils.socket.SocketTask;
import com.calvivia.android.yg.utils.socket.HttpSender;
import com.calvivia.android.yg.dialog.InputDialog;

class CasterDetailStateMsgListener implements InputDialog.InputDialogListener {
    final CasterDetailActivity activity;

    CasterDetailStateMsgListener(CasterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(String text) {
        activity.newStateMsg = text;
        // The loading dialog is handed to the task, and the 10130 response goes to
        // responseHandler.
        SocketTask task = new SocketTask(activity.loadingDialog, activity.responseHandler, 10130, HttpSender.HTTP_METHOD_POST, activity);
        task.setParams(MakeValuePairs.makeProfileStateMsgChange(activity, text));
        task.execute("https://api.app.example:8801/user/edit/statemsg");
    }

    /**
     * Cancelling sends nothing and keeps the current message.
     */
    @Override
    public void onCancel() {

    }
}
