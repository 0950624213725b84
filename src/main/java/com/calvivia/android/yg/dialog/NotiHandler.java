/*
 * Processes replies for NotiDialog: code 10128 carries a page of the notification list and 10129
 * the result of a delete. A list reply does one of three things: it appends notifications, shows
 * an empty or network-error state when nothing is listed yet, or pops an error dialog and leaves
 * existing rows alone. Every list reply ends by clearing loading and hiding the footer progress. A
 * delete reply removes the row only on a return code of 1 and never touches the paging flags.
 */
package com.calvivia.android.yg.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.calvivia.android.yg.R;
import com.calvivia.android.yg.utils.socket.parse.ParseBase;
import com.calvivia.android.yg.utils.socket.parse.ParseNotiList;

class NotiHandler extends Handler {
    final NotiDialog dialog;

    NotiHandler(NotiDialog dialog) {
        this.dialog = dialog;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Holds whichever error popup the current branch builds.
        DefaultDialog defaultDialog;
        switch (msg.what) {
            // Delete replies return before the loading reset at the end, since deletes take no
            // part in paging.
            case 10129:
                Bundle deleteBundle = (Bundle) msg.obj;
                // A null Bundle, or one without a body, means the request failed; the row stays in
                // the list.
                if (deleteBundle == null || !deleteBundle.containsKey("MSG_BODY_DATA")) {
                    defaultDialog = DefaultDialog.create(this.dialog.context, null, this.dialog.context.getString(R.string.common_error_pop_up), this.dialog.context.getString(R.string.cm_ok), null, true, null, null);
                    defaultDialog.show();
                    return;
                }
                String deleteResponse = deleteBundle.getString("MSG_BODY_DATA");
                ParseBase deleteParse = new Gson().fromJson(deleteResponse, ParseBase.class);
                // A null parse or any return code other than 1 counts as a refusal; the popup
                // appends the code, as in "(3)", or "(null)".
                if (deleteParse == null || deleteParse.getRetCode() != 1) {
                    defaultDialog = DefaultDialog.create(this.dialog.context, null, this.dialog.context.getString(R.string.common_error_pop_up) + "(" + (deleteParse == null ? "null" : deleteParse.getRetCode()) + ")", this.dialog.context.getString(R.string.cm_ok), null, true, null, null);
                    defaultDialog.show();
                    return;
                }
                // Removes the id this reply's request carried, even if another delete has started since.
                this.dialog.adapter.removeNotification(deleteBundle.getString("MSG_PACKET_SEQ"));
                return;
            case 10128:
                int responseCount;
                Bundle listBundle = (Bundle) msg.obj;
                // A failed first page shows the network empty state; a failed later page leaves the
                // notifications already listed.
                if (listBundle == null || !listBundle.containsKey("MSG_BODY_DATA")) {
                    if (this.dialog.adapter.getCount() == 0) {
                        this.dialog.adapter.clear();
                        this.dialog.listLayout.setVisibility(View.GONE);
                        this.dialog.emptyLayout.setVisibility(View.VISIBLE);
                        this.dialog.emptyText.setVisibility(View.VISIBLE);
                        this.dialog.loadingBar.setVisibility(View.GONE);
                        this.dialog.emptyText.setText(this.dialog.context.getString(R.string.no_item_network));
                    }
                    defaultDialog = DefaultDialog.create(this.dialog.context, null, this.dialog.context.getString(R.string.common_error_pop_up), this.dialog.context.getString(R.string.cm_ok), null, true, null, null);
                    defaultDialog.show();
                } else {
                    String listResponse = listBundle.getString("MSG_BODY_DATA");
                    ParseNotiList listParse = new Gson().fromJson(listResponse, ParseNotiList.class);
                    // Same rule as a missing body: the network empty state appears only when
                    // nothing is listed, then an error popup shows the return code.
                    if (listParse == null || listParse.getRetCode() != 1) {
                        if (this.dialog.adapter.getCount() == 0) {
                            this.dialog.adapter.clear();
                            this.dialog.listLayout.setVisibility(View.GONE);
                            this.dialog.emptyLayout.setVisibility(View.VISIBLE);
                            this.dialog.emptyText.setVisibility(View.VISIBLE);
                            this.dialog.loadingBar.setVisibility(View.GONE);
                            this.dialog.emptyText.setText(this.dialog.context.getString(R.string.no_item_network));
                        }
                        defaultDialog = DefaultDialog.create(this.dialog.context, null, this.dialog.context.getString(R.string.common_error_pop_up) + "(" + (listParse == null ? "null" : listParse.getRetCode()) + ")", this.dialog.context.getString(R.string.cm_ok), null, true, null, null);
                        defaultDialog.show();
                    } else {
                        if (listParse.getNotifyList() != null) {
                            responseCount = listParse.getNotifyList().size();
                            if (responseCount > 0) {
                                // The first non-empty page swaps the loading or empty layout for
                                // the list; later pages find it already hidden.
                                if (this.dialog.emptyLayout.getVisibility() == View.VISIBLE) {
                                    this.dialog.emptyLayout.setVisibility(View.GONE);
                                    this.dialog.listLayout.setVisibility(View.VISIBLE);
                                }
                                // Appends for every page; a first-page request cleared the adapter
                                // before it was sent, so the first page starts from an empty list.
                                this.dialog.adapter.addNotifications(listParse.getNotifyList());
                            } else {
                                // An empty page shows the empty-list message only when no
                                // notifications are listed at all.
                                if (this.dialog.adapter.getCount() == 0) {
                                    this.dialog.adapter.clear();
                                    this.dialog.listLayout.setVisibility(View.GONE);
                                    this.dialog.emptyLayout.setVisibility(View.VISIBLE);
                                    this.dialog.emptyText.setVisibility(View.VISIBLE);
                                    this.dialog.loadingBar.setVisibility(View.GONE);
                                    this.dialog.emptyText.setText(this.dialog.context.getString(R.string.no_item_empty_list));
                                }
                            }
                            // Fewer than ten rows is treated as the last page: 4 or 0 sets
                            // endReached, while exactly 10 lets the next scroll fetch again.
                            if (listParse.getNotifyList().size() < 10) {
                                this.dialog.endReached = true;
                            }
                        } else if (this.dialog.adapter.getCount() == 0) {
                            this.dialog.adapter.clear();
                            this.dialog.listLayout.setVisibility(View.GONE);
                            this.dialog.emptyLayout.setVisibility(View.VISIBLE);
                            this.dialog.emptyText.setVisibility(View.VISIBLE);
                            this.dialog.loadingBar.setVisibility(View.GONE);
                            this.dialog.emptyText.setText(this.dialog.context.getString(R.string.no_item_empty_list));
                        }
                    }
                }
                // Runs after every 10128 outcome, failures included, so loading is cleared and a
                // later scroll can retry.
                this.dialog.loading = false;
                this.dialog.footerProgress.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }
}
