/*
 * On confirm, asks the server to delete the comment whose id is held in selectedCommentId, shows
 * loadingDialog and routes the reply to the activity's handler. Cancel does nothing, so
 * selectedCommentId must be set before this dialog can be confirmed.
 */
package com.calvivia.android.yg.fragment.activity;

import com.calvivia.android.yg.dialog.DefaultDialog;
import com.calvivia.android.yg.utils.request.RequestSender;

class ProfileActionDialogListener implements DefaultDialog.DefaultDialogListener {

    final ProfileDetailActivity activity;

    ProfileActionDialogListener(ProfileDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Object args) {
    }

    @Override
    public void onConfirm(Object args) {
        RequestSender.sendDeleteComment(activity, activity.loadingDialog, activity.selectedCommentId, activity.handler);
    }
}
