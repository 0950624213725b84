/*
 * On confirmation, posts a delete request for the reply whose id is in replyTargetId, with
 * parameters built by MakeValuePairs. The request goes through a SocketTask that shows the
 * activity's loading dialog and hands the response to the activity's handler as code 10132, which
 * CommentReplyHandler processes. Cancelling does nothing.
 */
package com.calvivia.android.yg.fragment.activity;

import com.calvivia.android.yg.dialog.DefaultDialog;
import com.calvivia.android.yg.utils.socket.SocketTask;
import com.calvivia.android.yg.utils.socket.HttpSender;
import com.calvivia.android.yg.utils.socket.generator.MakeValuePairs;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

class ReplyDeleteDialogListener implements DefaultDialog.DefaultDialogListener {

    final CommentReplyListActivity activity;

    ReplyDeleteDialogListener(CommentReplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(Object object) {
        ArrayList<NameValuePair> params = MakeValuePairs.makeDeleteMyReply(activity, activity.replyTargetId);
        SocketTask socketTask = new SocketTask(activity.loadingDialog, activity.handler, 10132, HttpSender.HTTP_METHOD_POST, activity);
        socketTask.setParams(params);
        socketTask.startRequest("https://api.service.example:8801/user/reply/del");
    }

    @Override
    public void onCancel(Object object) {}
}
