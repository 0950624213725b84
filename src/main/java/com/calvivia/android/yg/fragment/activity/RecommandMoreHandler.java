/*
 * Appends a page of recommended profiles from the response posted with what 10013 to
 * activity.items. The last item's user id becomes lastId. endReached is set when a page is shorter
 * than pageSize. loading is cleared at the end on every path, so RecommandMoreScrollListener can
 * request again. An empty result shows noItemLayout state 1 without retry, and errors show state 0
 * with noItemListener for retry.
 */
package com.calvivia.android.yg.fragment.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.calvivia.android.yg.R;
import app.info.ProfileInfo;
import com.calvivia.android.yg.utils.socket.parse.ParseProfileList;
import com.calvivia.android.yg.dialog.DefaultDialog;

import java.util.ArrayList;

class RecommandMoreHandler extends Handler {

    private final RecommandMoreActivity activity;

    RecommandMoreHandler(RecommandMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 10013:
                Bundle bundle = (Bundle) msg.obj;
                if (bundle != null && bundle.containsKey("MSG_BODY_DATA")) {
                    String jsonStr = bundle.getString("MSG_BODY_DATA");

                    Gson gson = new Gson();
                    ParseProfileList parseObj = gson.fromJson(jsonStr, ParseProfileList.class);

                    if (parseObj.getRetCode() == 1) {
                        ArrayList<ProfileInfo> items = parseObj.getProfileList();

                        // An empty page adds nothing, but the empty check below still runs.
                        if (items.size() > 0) {
                            if (activity.noItemLayout.getVisibility() == View.VISIBLE) {
                                activity.noItemLayout.setVisibility(View.GONE);
                            }

                            // RecommandMoreRetryListener resets lastId to null before reloading.
                            activity.lastId = items.get(items.size() - 1).getUserId();

                            // Fewer than 10 results means no further pages; endReached set true
                            // blocks further scroll-triggered requests.
                            if (items.size() < activity.pageSize) {
                                activity.endReached = true;
                            }

                            // Pages are appended, never replaced; a retry clears items first.
                            activity.items.addAll(items);

                            // The adapter may still be unset, so it is checked before notifying.
                            if (activity.adapter != null)
                                activity.adapter.notifyDataSetChanged();
                        }

                        // This is reached after success only when no items have arrived at all.
                        if (activity.items.size() == 0) {
                            activity.noItemLayout.showState(1, null);
                            activity.noItemLayout.setOnRetryListener(null);
                            activity.noItemLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // lastId stays empty until a page with items arrives, so the dialog
                        // appears only before then and later page failures are silent.
                        if (TextUtils.isEmpty(activity.lastId))
                            DefaultDialog.create(activity, null, activity.getString(R.string.common_error_pop_up) + "(" + parseObj.getRetCode() + ")", activity.getString(R.string.cm_ok), null, true, null, null).show();

                        if (activity.items.size() == 0) {
                            activity.noItemLayout.showState(0, null);
                            activity.noItemLayout.setOnRetryListener(activity.noItemListener);
                            activity.noItemLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Unlike the failure branch above, the error state is shown here even when
                    // items are already listed.
                    if (TextUtils.isEmpty(activity.lastId))
                        DefaultDialog.create(activity, null, activity.getString(R.string.common_error_pop_up), activity.getString(R.string.cm_ok), null, true, null, null).show();

                    activity.noItemLayout.showState(0, null);
                    activity.noItemLayout.setOnRetryListener(activity.noItemListener);
                    activity.noItemLayout.setVisibility(View.VISIBLE);
                }

                // The flag is cleared on every path so the scroll listener can trigger again,
                // unless endReached is set.
                activity.loading = false;

                break;
        }
    }
}
