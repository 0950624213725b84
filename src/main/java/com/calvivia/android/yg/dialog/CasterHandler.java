/*
 * Handles replies to the recommended-caster list request that RecommandCasterDialog.loadCasters
 * sends with code 10133, writing straight into the dialog's package-visible fields. A missing body
 * or a return code other than 1 clears the adapter, shows NoItemLayout state 0 and a toast. A good
 * reply replaces or appends casters, advances lastId and sets endReached when a page is short.
 * Every 10133 reply ends by clearing loading and hiding the footer progress, so the next page can
 * be requested.
 */
package com.calvivia.android.yg.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calvivia.android.yg.R;
import com.calvivia.android.yg.utils.socket.parse.ParseRecommandProfileList;

class CasterHandler extends Handler {
    final RecommandCasterDialog dialog;

    CasterHandler(RecommandCasterDialog dialog) {
        this.dialog = dialog;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 10133:
                Bundle bundle = (Bundle) msg.obj;
                // A null Bundle, or one without MSG_BODY_DATA, counts as a failed request.
                if (bundle == null || !bundle.containsKey("MSG_BODY_DATA")) {
                    this.dialog.adapter.clear();
                    this.dialog.emptyLayout.showState(0, null);
                    this.dialog.emptyLayout.setVisibility(View.VISIBLE);
                    this.dialog.listView.setVisibility(View.GONE);
                    Toast.makeText(this.dialog.context, this.dialog.context.getString(R.string.common_error_pop_up), Toast.LENGTH_SHORT).show();
                } else {
                    // A null or empty lastId means this reply is for the first page, so the list
                    // handed to the adapter is emptied first.
                    if (TextUtils.isEmpty(this.dialog.lastId)) {
                        this.dialog.casterList.clear();
                    }
                    ParseRecommandProfileList parse = new Gson().fromJson(bundle.getString("MSG_BODY_DATA"), ParseRecommandProfileList.class);
                    if (parse.getRetCode() != 1) {
                        this.dialog.adapter.clear();
                        this.dialog.emptyLayout.showState(0, null);
                        this.dialog.emptyLayout.setVisibility(View.VISIBLE);
                        this.dialog.listView.setVisibility(View.GONE);
                        Toast.makeText(this.dialog.context, this.dialog.context.getString(R.string.common_error_pop_up) + "(" + parse.getRetCode() + ")", Toast.LENGTH_SHORT).show();
                    } else {
                        if (parse.getCasterList().size() > 0) {
                            // The first page replaces the adapter's casters; later pages append
                            // after the ones already shown.
                            if (this.dialog.lastId == null) {
                                this.dialog.adapter.replaceCasters(parse.getCasterList());
                            } else {
                                this.dialog.adapter.addCasters(parse.getCasterList());
                            }
                            this.dialog.lastId = parse.getLastId();
                            // Pages are requested ten at a time, so any other size ends paging: 7
                            // casters sets endReached, while 10 leaves more to load.
                            if (parse.getCasterList().size() != 10) {
                                this.dialog.endReached = true;
                            }
                        } else {
                            this.dialog.endReached = true;
                        }
                        // Shows state 1 with the empty-list message when nothing is listed after
                        // this reply; otherwise it reveals the list.
                        if (this.dialog.adapter.getCount() == 0) {
                            this.dialog.emptyLayout.showState(1, this.dialog.context.getString(R.string.no_item_empty_list));
                            this.dialog.emptyLayout.setVisibility(View.VISIBLE);
                            this.dialog.listView.setVisibility(View.GONE);
                        } else {
                            this.dialog.emptyLayout.setVisibility(View.GONE);
                            this.dialog.listView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Reached on every path of this case, failures included, so a later scroll can
                // retry.
                this.dialog.loading = false;
                this.dialog.footerProgress.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }
}
