/*
 * Receives favorite-list replies (what 10102) and merges each page into the fragment: a missing
 * body or a return code other than 1 shows an error dialog and ends with finishDataLoad(0), while
 * code 1 appends items and ends with finishDataLoad(1).
 */
package com.calvivia.android.yg.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calvivia.android.yg.R;
import com.calvivia.android.yg.dialog.DefaultDialog;
import app.info.BaseProfileListItem;
import com.calvivia.android.yg.utils.socket.parse.ParseProfileList;

import java.util.ArrayList;

class ResponseHandler extends Handler {

	final FavoriteFragment owner;

	ResponseHandler(FavoriteFragment fragment) {
		owner = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		int retCode;
		Bundle bodyBundle;

		switch (msg.what) {
		case 10102:
			bodyBundle = (Bundle) msg.obj;

			// With no body the list is emptied, so the retry-capable failure state appears.
			if (bodyBundle == null
					|| !bodyBundle.containsKey("MSG_BODY_DATA")) {
				// 응답 값이 유효하지 않은 경우
				owner.profileItems.clear();

				DefaultDialog.create(
						owner.activity,
						null,
						owner.getString(R.string.common_error_pop_up),
						owner.getString(R.string.cm_ok), null, true,
						null, null).show();

				owner.finishDataLoad(0);
				return;
			}

			// An empty cursor marks the first page of a refresh, so old items are dropped before
			// the new ones are added.
			if (TextUtils.isEmpty(owner.lastProfileId)) {
				owner.profileItems.clear();
			}

			String jsonStr = bodyBundle.getString("MSG_BODY_DATA");
			ParseProfileList parsed = new Gson().fromJson(jsonStr,
					ParseProfileList.class);
			retCode = parsed.getRetCode();

			if (retCode == 1) {
				parsed.setLimitSize(20);
				ArrayList<BaseProfileListItem> itemList = parsed.makeResultData();

				// A non-empty page advances the cursor and takes the last-page flag from the
				// reply; an empty page ends paging.
				if (itemList.size() > 0) {
					owner.lastProfileId = parsed.getLastProfileId();
					owner.lastPageReached = parsed.isLast;
					owner.profileItems.addAll(itemList);

					if (owner.adapter != null) {
						owner.adapter.notifyDataSetChanged();
					}
				} else {
					owner.lastPageReached = true;
				}

				owner.finishDataLoad(1);

			} else {
				// Any other code stops paging until the next refresh, and the code is appended to
				// the dialog text.
				owner.lastPageReached = true;

				DefaultDialog.create(
						owner.activity,
						null,
						owner.getString(R.string.common_error_pop_up)
								+ "(" + retCode + ")",
						owner.getString(R.string.cm_ok), null, true,
						null, null).show();

				owner.finishDataLoad(0);
			}
			break;
		}
	}
}
