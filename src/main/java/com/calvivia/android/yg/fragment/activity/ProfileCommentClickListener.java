/*
 * Routes taps from the profile comment area. The header links open the full comment list or the
 * comment editor for the shown profile. Each comment row's buttons read that row's CommentInfo
 * from the view tag to open its replies or confirm its deletion. Screens are started for result
 * with the activity's comment or reply request code, so their results come back to the activity
 * under that code.
 */
package com.calvivia.android.yg.fragment.activity;

import android.content.Intent;
import android.view.View;

import com.calvivia.android.yg.R;
import com.calvivia.android.yg.dialog.DefaultDialog;
import app.info.CommentInfo;

class ProfileCommentClickListener implements View.OnClickListener {
    final ProfileDetailActivity activity;

    ProfileCommentClickListener(ProfileDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_profile_detail_comment_more) {
            Intent i = new Intent(activity, CommentListActivity.class);
            i.putExtra("INTENT_PROFILE_ID", activity.profileInfo.getUserId());
            activity.startActivityForResult(i, activity.requestCodeComment);
        } else if (v.getId() == R.id.tv_profile_detail_comment_write && LogInActivity.ensureLoggedIn(activity)) {
            Intent i = new Intent(activity, CommentWriteActivity.class);
            i.putExtra("INTENT_PROFILE_ID", activity.profileInfo.getUserId());
            activity.startActivityForResult(i, activity.requestCodeComment);
        } else {
            // Any other view is treated as a comment row control whose tag holds its CommentInfo;
            // untagged views do nothing.
            CommentInfo info = (CommentInfo) v.getTag();
            if (info != null) {
                if (v.getId() == R.id.tv_profile_comment_item_reply_view) {
                    CommentReplyListActivity.start(activity, info.getCommentId(), false, activity.requestCodeReply);
                } else if (v.getId() == R.id.tv_profile_comment_item_reply_write && LogInActivity.ensureLoggedIn(activity)) {
                    CommentReplyListActivity.start(activity, info.getCommentId(), true, activity.requestCodeReply);
                } else if (v.getId() == R.id.btn_profile_comment_item_del) {
                    // The id is kept on the activity before the dialog shows, so it is still
                    // available when deleteConfirmListener runs on confirm.
                    activity.selectedCommentId = info.getCommentId();
                    DefaultDialog confirmDialog = DefaultDialog.create(activity, null, activity.getString(R.string.common_delete_dialog_messge),
                            activity.getString(R.string.cm_delete), activity.getString(R.string.cm_cancel), true, null, activity.deleteConfirmListener);
                    confirmDialog.show();
                }
            }
        }
    }
}
