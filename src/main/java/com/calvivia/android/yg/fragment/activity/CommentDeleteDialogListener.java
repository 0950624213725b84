package com.calvivia.android.yg.fragment.activity;

import com.calvivia.android.yg.dialog.DefaultDialog;
import com.calvivia.android.yg.utils.request.RequestSender;

/**
 * Sends the delete request for the comment whose id was stored in activity.selectedCommentId when
 * the dialog opened.
 */
class CommentDeleteDialogListener implements DefaultDialog.DefaultDialogListener {

    final CommentListActivity activity;

    CommentDeleteDialogListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(Object object) {
        RequestSender.sendDeleteComment(activity, activity.loadingDialog, activity.selectedCommentId, activity.networkHandler);
    }

    @Override
    public void onCancel(Object object) {
    }
}
