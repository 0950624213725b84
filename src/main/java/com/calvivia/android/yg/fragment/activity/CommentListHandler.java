/*
 * Applies server responses to CommentListActivity's shared state: the adapter, list view, empty
 * layout, title, totalCommentCount, loading flag and footer spinner. Code 10124 delivers a page of
 * comments, which is reversed and prepended above the rows already shown. Code 10131 confirms the
 * delete of the comment whose id is in selectedCommentId. A totalCommentCount of -1 marks that no
 * list has loaded yet; it is set from the first successful list response, and the scroll listener
 * pages only once it is set. Every list response, success or failure, clears the loading flag so
 * another page can be requested.
 */
package com.calvivia.android.yg.fragment.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calvivia.android.yg.R;
import com.calvivia.android.yg.dialog.DefaultDialog;
import app.info.CommentInfo;
import com.calvivia.android.yg.utils.socket.parse.ParseCommentDelete;
import com.calvivia.android.yg.utils.socket.parse.ParseCommentList;

import java.util.Collections;

class CommentListHandler extends Handler {

    final CommentListActivity activity;

    CommentListHandler(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what){

        // comment list response
        case 10124:
            Bundle bundle = (Bundle) msg.obj;
            if (bundle != null && bundle.containsKey("MSG_BODY_DATA")) {
                String result = bundle.getString("MSG_BODY_DATA");
                Gson gson = new Gson();
                ParseCommentList parseComments = gson.fromJson(result, ParseCommentList.class);

                if (parseComments != null && parseComments.getRetCode() == 1) {
                    activity.noItemLayout.setVisibility(View.GONE);

                    if (parseComments.getCommentList() != null && parseComments.getCommentList().size() > 0) {
                        // The reverse flips the server order before prepending; for example, a
                        // page received as C, B, A is prepended as A, B, C.
                        Collections.reverse(parseComments.getCommentList());
                        activity.adapter.prependItems(parseComments.getCommentList());
                        // totalCommentCount == -1 marks the first load, which jumps to the last
                        // row. A later page is prepended, so the selection is set to the page size
                        // to keep the previous top row in view; for example, after a 20-item page
                        // it is set to 20.
                        if (activity.totalCommentCount == -1) {
                            activity.listView.setSelection(activity.adapter.getCount() - 1);
                        } else {
                            activity.listView.setSelection(parseComments.getCommentList().size());
                        }

                    } else {
                        // An empty page shows the empty layout only when nothing is listed yet; if
                        // earlier pages are shown, an empty older page leaves them in place.
                        if (activity.adapter.getCount() == 0) {
                            activity.adapter.clearItems();
                            activity.noItemLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    if (activity.totalCommentCount == -1) {
                        // Set only from the first response, so later pages do not reset it; for
                        // example, a count of 35 makes the title the comment label followed by
                        // "(35)".
                        activity.totalCommentCount = parseComments.getCommentCountInteger();
                        activity.titleView.setText(String.format("%s(%d)", activity.getString(R.string.profile_detail_comment), activity.totalCommentCount));
                    }


                } else {
                    // A failed parse or a code other than 1 drops every loaded row, shows the
                    // empty layout, and then reports the code, or "null" when Gson returned
                    // nothing.
                    activity.adapter.clearItems();
                    activity.noItemLayout.setVisibility(View.VISIBLE);

                    DefaultDialog dlg = DefaultDialog.create(activity, null, activity.getString(R.string.common_error_pop_up) + "(" + (parseComments == null ? "null" : parseComments.getRetCode()) + ")"
                            , activity.getString(R.string.cm_ok), null, true, null, null);
                    dlg.show();
                }
            }else{
                activity.adapter.clearItems();
                activity.noItemLayout.setVisibility(View.VISIBLE);

                DefaultDialog dlg = DefaultDialog.create(activity, null, activity.getString(R.string.common_error_pop_up)
                        , activity.getString(R.string.cm_ok), null, true, null, null);
                dlg.show();
            }
            // Cleared on every path of this case so the scroll listener can request the next page.
            activity.loading = false;
            activity.footerProgress.setVisibility(View.GONE);
            break;

        // comment delete response
        case 10131:
            Bundle deleteBundle = (Bundle) msg.obj;
            if (deleteBundle != null && deleteBundle.containsKey("MSG_BODY_DATA")) {
                String deleteResult = deleteBundle.getString("MSG_BODY_DATA");
                Gson deleteGson = new Gson();
                ParseCommentDelete parseDelete = deleteGson.fromJson(deleteResult, ParseCommentDelete.class);

                // An empty body parses to null, which the error toast shows as "(null)".
                if (parseDelete != null && parseDelete.getRetCode() == 1) {

                    for (int i = 0; i < activity.comments.size(); i++) {
                        CommentInfo info = activity.comments.get(i);
                        if (info != null) {
                            // Only the first comment whose id matches selectedCommentId is
                            // changed.
                            if (info.getCommentId().equals(activity.selectedCommentId)) {

                                // Empty contents mean the comment is removed and the total is
                                // lowered by one. Otherwise the comment stays in place with the
                                // id, text and nickname the server returned, and its user id is
                                // blanked.
                                if (TextUtils.isEmpty(parseDelete.getContents())) {
                                    activity.comments.remove(i);
                                    activity.totalCommentCount--;
                                } else {
                                    activity.comments.get(i).setCommentId(parseDelete.getCommentId());
                                    activity.comments.get(i).setContents(parseDelete.getContents());
                                    activity.comments.get(i).setNickname(parseDelete.getNickName());
                                    activity.comments.get(i).setUserUniqueId("");
                                }
                                break;
                            }
                        }
                    }

                    // The adapter is told to redraw whether or not a matching comment was found.
                    activity.adapter.notifyDataSetChanged();
                    Toast.makeText(activity, activity.getString(R.string.common_delete_toast_messge), Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(activity, activity.getString(R.string.common_error_pop_up) + "(" + (parseDelete == null ? "null" : parseDelete.getRetCode()) + ")", Toast.LENGTH_SHORT).show();

                }
            }else{
                Toast.makeText(activity, activity.getString(R.string.common_error_pop_up), Toast.LENGTH_SHORT).show();
            }

            break;
        }
    }
}
