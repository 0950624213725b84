/*
 * Routes clicks on a comment row's buttons, using the CommentInfo stored in the clicked view's
 * tag. One button opens the reply list, another opens it in write mode after a login check, and
 * the delete button stores the comment id and asks for confirmation.
 */
package com.calvivia.android.yg.fragment.activity;

import android.view.View;

import com.calvivia.android.yg.R;
import com.calvivia.android.yg.dialog.DefaultDialog;
import app.info.CommentInfo;

class CommentItemClickListener implements View.OnClickListener {

    final CommentListActivity activity;

    CommentItemClickListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final CommentInfo item = (CommentInfo) v.getTag();
        if (item != null) {
            if (v.getId() == R.id.tv_profile_comment_item_reply_view) {
                CommentReplyListActivity.start(activity, item.getCommentId(), false, activity.replyRequestCode);
            } else if (v.getId() == R.id.tv_profile_comment_item_reply_write && LogInActivity.ensureLoggedIn(activity))
                CommentReplyListActivity.start(activity, item.getCommentId(), true, activity.replyRequestCode);
            else if (v.getId() == R.id.btn_profile_comment_item_del) {
                // Stored on the activity because CommentDeleteDialogListener reads
                // selectedCommentId later to know which comment to delete.
                activity.selectedCommentId = item.getCommentId();
                DefaultDialog.create(activity, null, activity.getString(R.string.common_delete_dialog_messge)
                        , activity.getString(R.string.cm_delete), activity.getString(R.string.cm_cancel), true, null, activity.dialogListener).show();
            }
        }
    }
}
