/*
 * Opens the screen a tapped notification points to and marks the notification read. A notification
 * that is still new first lowers the stored unread count and calls BadgeUtil.updateBadge. Then
 * every tapped row is set to MODE_CLICK and redrawn before the activity for its type starts.
 */
package com.calvivia.android.yg.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.calvivia.android.yg.fragment.activity.CommentListActivity;
import com.calvivia.android.yg.fragment.activity.CommentReplyListActivity;
import com.calvivia.android.yg.fragment.activity.QnAListActivity;
import app.info.NotiInfo;
import com.calvivia.android.yg.utils.BadgeUtil;
import com.calvivia.android.yg.utils.TextHelper;

class NotiItemClickListener implements AdapterView.OnItemClickListener {
    final NotiDialog dialog;

    NotiItemClickListener(NotiDialog dialog) {
        this.dialog = dialog;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NotiInfo item = this.dialog.notiList.get(position);
        if (item != null) {
            if (item.newMode == NotiInfo.MODE_NEW) {
                int changedNotiCount;
                SharedPreferences pref = this.dialog.context.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
                int notiCurrCount = 0;
                try {
                    // The count is stored as a string; unparsable values or failing reads fall
                    // back to 0.
                    notiCurrCount = TextHelper.toIntOrZero(pref.getString("NOTIFY_COUNT", "0"));
                } catch (Exception e) {
                }
                // Floors at zero: a stored 3 becomes 2, and a stored 0 stays 0.
                if (notiCurrCount > 0) {
                    changedNotiCount = notiCurrCount - 1;
                } else {
                    changedNotiCount = notiCurrCount;
                }
                // commit writes synchronously, so the new count is saved before updateBadge runs.
                pref.edit().putString("NOTIFY_COUNT", String.valueOf(changedNotiCount)).commit();
                BadgeUtil.updateBadge(this.dialog.context);
            }
            item.newMode = NotiInfo.MODE_CLICK;
            if (this.dialog.adapter != null) {
                this.dialog.adapter.notifyDataSetChanged();
            }
            Intent i;
            // NT0001 opens the comment list for the linked profile id, NT0002 opens the reply list
            // for the linked comment with INTENT_IS_WRITE false, and NT0004 opens the QnA list;
            // any other type is only marked read.
            if ("NT0001".equals(item.getNotifyType())) {
                i = new Intent(this.dialog.context, CommentListActivity.class);
                i.putExtra("INTENT_PROFILE_ID", item.getLinkId());
                this.dialog.context.startActivity(i);
            } else if ("NT0002".equals(item.getNotifyType())) {
                i = new Intent(this.dialog.context, CommentReplyListActivity.class);
                i.putExtra("INTENT_COMMENT_ID", item.getLinkId());
                i.putExtra("INTENT_IS_WRITE", false);
                this.dialog.context.startActivity(i);
            } else if ("NT0004".equals(item.getNotifyType())) {
                i = new Intent(this.dialog.context, QnAListActivity.class);
                this.dialog.context.startActivity(i);
            }
        }
    }
}
