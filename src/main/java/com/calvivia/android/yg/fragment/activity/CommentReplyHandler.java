/*
 * Applies server responses to CommentReplyListActivity's shared state: the reply adapter and list,
 * replies, cursor, totalReplyCount, replyCount, loading flag and empty layout. Code 10126 delivers
 * a page of replies, code 10127 confirms a reply the user wrote, and code 10132 confirms deleting
 * the reply whose id is in replyTargetId. A successful page stores the response's user id in
 * cursor, and each failure resets cursor to null. A totalReplyCount of -1 marks that no page has
 * loaded yet, and replyCount is adjusted by one for each written or deleted reply.
 */
package com.calvivia.android.yg.fragment.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calvivia.android.yg.R;
import com.calvivia.android.yg.dialog.DefaultDialog;
import app.info.ReplyInfo;
import com.calvivia.android.yg.utils.socket.parse.ParseCommentDelete;
import com.calvivia.android.yg.utils.socket.parse.ParseInputReply;
import com.calvivia.android.yg.utils.socket.parse.ParseReplyList;

import java.util.Collections;

class CommentReplyHandler extends Handler {

    final CommentReplyListActivity activity;

    CommentReplyHandler(CommentReplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {

        // reply list response
        case 10126:
            Bundle bundle = (Bundle) msg.obj;
            if (bundle != null && bundle.containsKey("MSG_BODY_DATA")) {
                String result = bundle.getString("MSG_BODY_DATA");

                Gson gson = new Gson();
                ParseReplyList parseReById = gson.fromJson(result, ParseReplyList.class);

                if (parseReById != null && parseReById.getRetCode() == 1) {
                    activity.noItemLayout.setVisibility(View.GONE);

                    if (parseReById.getReplyList() != null && parseReById.getReplyList().size() > 0) {
                        // Replies are reversed so the newest is last. A first load
                        // (totalReplyCount == -1) scrolls to the end, and a later page keeps the
                        // position by selecting the page size.
                        Collections.reverse(parseReById.getReplyList());

                        activity.adapter.addReplies(parseReById.getReplyList());
                        if (activity.totalReplyCount == -1) {
                            activity.listView.setSelection(activity.adapter.getCount() - 1);
                        } else {
                            activity.listView.setSelection(parseReById.getReplyList().size());
                        }

                    }else {
                        // An empty page switches to the empty layout only when no replies are
                        // listed; state 1 is used here, while the error paths below use state 0.
                        if (activity.adapter.getCount() == 0) {
                            activity.adapter.clear();
                            activity.cursor = null;
                            activity.noItemLayout.showState(1, null);
                            activity.noItemLayout.setVisibility(View.VISIBLE);
                        }
                    }


                    if (activity.totalReplyCount == -1) {
                        // Set only from the first successful page, so later pages leave it
                        // unchanged; for example, a first count of 12 stays 12.
                        activity.totalReplyCount = parseReById.getReplyCountInteger();
                    }

                    // The cursor is set here even after an empty page, which overwrites the null
                    // assigned just above when no rows existed.
                    activity.cursor = parseReById.getUserId();

                } else {
                    // A failed parse or a code other than 1 drops all replies, clears the cursor,
                    // shows the error state, and then reports the code, or "null".
                    activity.adapter.clear();
                    activity.cursor = null;
                    activity.noItemLayout.showState(0, null);
                    activity.noItemLayout.setVisibility(View.VISIBLE);

                    DefaultDialog dlg = DefaultDialog.create(activity, null, activity.getString(R.string.common_error_pop_up) + "(" + (parseReById == null ? "null" : parseReById.getRetCode()) + ")"
                            , activity.getString(R.string.cm_ok), null, true, null, null);
                    dlg.show();
                }
            }else{
                activity.adapter.clear();
                activity.cursor = null;
                activity.noItemLayout.showState(0, null);
                activity.noItemLayout.setVisibility(View.VISIBLE);

                DefaultDialog dlg = DefaultDialog.create(activity, null, activity.getString(R.string.common_error_pop_up)
                        , activity.getString(R.string.cm_ok), null, true, null, null);
                dlg.show();
            }
            // Cleared on every path of this case so another page can be requested.
            activity.loading = false;
            activity.footerProgress.setVisibility(View.GONE);
            break;


        // reply write response
        case 10127:
            Bundle writeBundle = (Bundle) msg.obj;
            if (writeBundle != null && writeBundle.containsKey("MSG_BODY_DATA")) {
                String writeResult = writeBundle.getString("MSG_BODY_DATA");
                Gson writeGson = new Gson();
                ParseInputReply parseInput = writeGson.fromJson(writeResult, ParseInputReply.class);

                if (parseInput != null && parseInput.getRetCode() == 1) {
                    activity.noItemLayout.setVisibility(View.GONE);

                    // The new reply is built locally so the list updates without reloading. It
                    // uses the id the server returned, the nickname and text still shown in the
                    // input views, the current time in milliseconds as a string, and the stored
                    // user id.
                    ReplyInfo info = new ReplyInfo();
                    info.setReplyId(parseInput.getReplyId());
                    info.setNickname(activity.writerNickView.getText().toString());
                    info.setContents(activity.replyInput.getText().toString());
                    info.setRegDate(String.valueOf(System.currentTimeMillis()));
                    SharedPreferences pref = activity.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
                    info.setUserUniqueId(pref.getString("USER_UNIQUE_ID", ""));

                    activity.replies.add(info);

                    if (activity.adapter != null) {
                        activity.adapter.notifyDataSetChanged();
                    }

                    if (activity.listView != null) {
                        // Selects the last row so the new reply, appended at the end, is visible;
                        // for example, with 5 replies, row 4 is selected.
                        activity.listView.setSelection(activity.replies.size() - 1);
                    }
                    // The input is cleared only after its text was copied into the new reply
                    // above.
                    activity.replyInput.setText("");
                    activity.replyCount++;

                } else {
                    // A failed write keeps the input text and reports the code, or "null" when
                    // nothing parsed.
                    DefaultDialog dlg = DefaultDialog.create(activity, null, activity.getString(R.string.common_error_pop_up) + "(" + (parseInput == null ? "null" : parseInput.getRetCode()) + ")"
                            , activity.getString(R.string.cm_ok), null, true, null, null);
                    dlg.show();
                }
            }else{
                DefaultDialog dlg = DefaultDialog.create(activity, null, activity.getString(R.string.common_error_pop_up)
                        , activity.getString(R.string.cm_ok), null, true, null, null);
                dlg.show();
            }
            break;


        // reply delete response
        case 10132:
            Bundle deleteBundle = (Bundle) msg.obj;
            if (deleteBundle != null && deleteBundle.containsKey("MSG_BODY_DATA")) {
                String deleteResult = deleteBundle.getString("MSG_BODY_DATA");
                Gson deleteGson = new Gson();
                ParseCommentDelete parseReply = deleteGson.fromJson(deleteResult, ParseCommentDelete.class);

                // An empty body parses to null, which the error toast shows as "(null)".
                if (parseReply != null && parseReply.getRetCode() == 1) {

                    // Removes only the first reply whose id equals replyTargetId. Because
                    // replyTargetId is on the left of equals, a reply with a null id is compared
                    // without calling a method on it.
                    for (int i = 0; i < activity.replies.size(); i++) {
                        if (activity.replyTargetId.equals(activity.replies.get(i).getReplyId())) {
                            activity.replies.remove(i);
                            activity.replyCount--;
                            break;
                        }
                    }

                    activity.adapter.notifyDataSetChanged();
                    // If that delete emptied the list, the adapter is cleared, the cursor dropped
                    // and the empty state shown, as for an empty first page.
                    if (activity.adapter.getCount() == 0) {
                        activity.adapter.clear();
                        activity.cursor = null;
                        activity.noItemLayout.showState(1, null);
                        activity.noItemLayout.setVisibility(View.VISIBLE);
                    }

                    Toast.makeText(activity, activity.getString(R.string.common_delete_toast_messge), Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(activity, activity.getString(R.string.common_error_pop_up) + "(" + (parseReply == null ? "null" : parseReply.getRetCode()) + ")", Toast.LENGTH_SHORT).show();

                }
            }else{
                Toast.makeText(activity, activity.getString(R.string.common_error_pop_up), Toast.LENGTH_SHORT).show();
            }
            break;
        }
    }

}
