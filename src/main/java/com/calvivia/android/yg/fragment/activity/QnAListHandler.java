/*
 * Processes the Q&A list response posted with what 10002. On return code 1 with a list, a nonzero
 * stored ANSWER_COUNT is reset to "0", a badge clear request goes out and the badge is updated.
 * isLastPage is then set from the page size, and the page is appended or replaces the list
 * depending on isLoading. Failures show a dialog with no callback, and only a failed first load
 * switches to the error state.
 */
package com.calvivia.android.yg.fragment.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.calvivia.android.yg.R;
import com.calvivia.android.yg.utils.BadgeUtil;
import com.calvivia.android.yg.utils.socket.SocketTask;
import com.calvivia.android.yg.utils.socket.HttpSender;
import com.calvivia.android.yg.utils.socket.generator.MakeValuePairs;
import com.calvivia.android.yg.utils.socket.parse.ParseQnAList;
import com.calvivia.android.yg.dialog.DefaultDialog;

class QnAListHandler extends Handler {
    final QnAListActivity activity;

    QnAListHandler(QnAListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 10002:

                // Cleared before parsing so a failed or malformed response still leaves the
                // request flag reset.
                activity.isRequesting = false;

                Bundle bundle = (Bundle) msg.obj;
                if (bundle != null && bundle.containsKey("MSG_BODY_DATA")) {
                    String jsonStr = bundle.getString("MSG_BODY_DATA");
                    Gson gson = new Gson();
                    ParseQnAList parseObj = gson.fromJson(jsonStr, ParseQnAList.class);

                    // A null list takes the failure path with the same dialog.
                    if (parseObj.getRetCode() == 1 && parseObj.getQnaList() != null) {
                        final SharedPreferences prefs = activity.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
                        // The count is stored as a string, and the default "0" means there is
                        // nothing to clear.
                        final String answerCount = prefs.getString("ANSWER_COUNT", "0");
                        if (!TextUtils.isEmpty(answerCount) && !answerCount.equals("0")) {
                            // commit writes synchronously on this thread, unlike apply.
                            prefs.edit().putString("ANSWER_COUNT", "0").commit();
                            // No loading dialog or handler is given, so the clear shows no
                            // progress and its reply is not routed back to this handler.
                            SocketTask badgeTask = new SocketTask(null, null, 10118, HttpSender.HTTP_METHOD_POST, activity);
                            badgeTask.setParams(MakeValuePairs.makeClearQNABadge(activity));
                            badgeTask.startRequest("https://api.app.example:8801/badge/qna/clear");
                            BadgeUtil.updateBadge(activity);
                        }

                        // A page of exactly 20 means more may follow. E.g. 20 items keeps paging
                        // on and 13 marks the last page; a final page of exactly 20 needs one more
                        // request that returns fewer.
                        if (parseObj.getQnaList().size() == 20)
                            activity.isLastPage = false;
                        else
                            activity.isLastPage = true;

                        // isLoading picks append for a next page and replace for a first load; it
                        // is read here but not cleared.
                        if (activity.isLoading)
                            activity.adapter.addItems(parseObj.getQnaList());
                        else
                            activity.adapter.replaceItems(parseObj.getQnaList());

                        // This runs after the adapter update, so it sees the new items.
                        activity.updateEmptyState();
                    } else {
                        // No dialog callback is given, so nothing here closes the screen.
                        DefaultDialog.create(activity, null, activity.getString(R.string.common_error_pop_up) + "(" + parseObj.getRetCode() + ")", activity.getString(R.string.cm_ok), null, true, null, null).show();
                        // A failed next page leaves the pages already listed; only a failed first page
                        // shows the error state.
                        if (!activity.isLoading) {
                            activity.noItemLayout.showState(0, null);
                            activity.noItemLayout.setVisibility(View.VISIBLE);
                            activity.listView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A missing body or key shows the message without a code; the rest follows the
                    // failure branch above.
                    DefaultDialog.create(activity, null, activity.getString(R.string.common_error_pop_up), activity.getString(R.string.cm_ok), null, true, null, null).show();
                    if (!activity.isLoading) {
                        activity.noItemLayout.showState(0, null);
                        activity.noItemLayout.setVisibility(View.VISIBLE);
                        activity.listView.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }
}
