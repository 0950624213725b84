/*
 * Applies network replies to the fragment on the handler's thread. Both message codes follow one
 * path: a reply for a first page, marked by an empty user id cursor, clears items. A parsed
 * retCode of 1 moves the cursor forward, appends the rows and ends with finishLoading(1). Any
 * other code, or a missing body, shows an error dialog and ends with finishLoading(0). Every
 * branch ends in finishLoading, which is what releases the fragment's loading flag.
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
import com.calvivia.android.yg.utils.TextHelper;
import com.calvivia.android.yg.utils.socket.parse.ParseCasterList;
import com.calvivia.android.yg.utils.socket.parse.ParseProfileList;

import java.util.ArrayList;

class ProfileListHandler extends Handler {

	final ProfileListFragment owner;
	
	ProfileListHandler(ProfileListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 10010:
		{
			Bundle bundle = (Bundle) msg.obj;
			
			if (bundle != null && bundle.containsKey("MSG_BODY_DATA")) {
				// Cleared only once a body has arrived, so a first-page reply replaces the rows
				// while later pages append to them.
				if (TextUtils.isEmpty(owner.requestInfo.getUserId())) {
					owner.items.clear();
				}
				
				String json = bundle.getString("MSG_BODY_DATA");
				
				Gson gson = new Gson();
				ParseProfileList ppl = gson.fromJson(json, ParseProfileList.class);
						
				// Only code 1 is taken as success; the error dialog shows any other code in
				// parentheses after the message.
				if (ppl.getRetCode() == 1) {
					ppl.setLimitSize(20);
					
					ArrayList<BaseProfileListItem> data = ppl.makeResultData();
					
					if (data.size() > 0) {
						// The page moves up by one from its parsed value, and a value of zero or
						// less becomes 1; for example "1" becomes "2".
						int currPage = TextHelper.toIntOrZero(owner.requestInfo.getPage());
						owner.requestInfo.setPage(String.valueOf(currPage <= 0 ? 1 : ++currPage));
						// The last profile id becomes the cursor for the next request; when it is
						// non-empty, the next reply appends instead of clearing items.
						owner.requestInfo.setUserId(ppl.getLastProfileId());
						owner.requestInfo.setOrderId(ppl.getOrderId());
						owner.requestInfo.setLast(ppl.isLast);
						
						owner.items.addAll(data);
					} else {
						// An empty page marks the end, so the scroll listener stops asking for
						// more.
						owner.requestInfo.setLast(true);
					}
					
					// Terminate loading and notify
					owner.finishLoading(1);
				} else {
					// A failure also marks the end, so scrolling asks for nothing more until a
					// refresh resets the flag.
					owner.requestInfo.setLast(true);
										
					DefaultDialog dialog = DefaultDialog.create(owner.activity, null,
							owner.getString(R.string.common_error_pop_up)+"("+ppl.getRetCode()+")",
							owner.getString(R.string.cm_ok), null, true,
							null, null);
					
					dialog.show();
					
					owner.finishLoading(0);
				}
			} else {
				// With no body the rows are dropped even while paging, so finishLoading(0) then
				// shows the empty-state view with retry.
				owner.items.clear();
				
				DefaultDialog dialog = DefaultDialog.create(owner.activity, null,
						owner.getString(R.string.common_error_pop_up),
						owner.getString(R.string.cm_ok), null, true,
						null, null);
				
				dialog.show();
				
				owner.finishLoading(0);
			}
			break;
		}
		// Handled like the user list, except that no order id is stored, since the caster request
		// does not send one.
		case 10134:
		{
			Bundle bundle = (Bundle) msg.obj;
			
			if (bundle != null && bundle.containsKey("MSG_BODY_DATA")) {
				if (TextUtils.isEmpty(owner.requestInfo.getUserId())) {
					owner.items.clear();
				}
				
				String json = bundle.getString("MSG_BODY_DATA");
				
				Gson gson = new Gson();
				ParseCasterList pcl = gson.fromJson(json, ParseCasterList.class);
						
				if (pcl.getRetCode() == 1) {
					pcl.setLimitSize(20);
					
					ArrayList<BaseProfileListItem> data = pcl.makeResultData();
					
					if (data.size() > 0) {
						int currPage = TextHelper.toIntOrZero(owner.requestInfo.getPage());
						owner.requestInfo.setPage(String.valueOf(currPage <= 0 ? 1 : ++currPage));
						owner.requestInfo.setUserId(pcl.getLastProfileId());
						owner.requestInfo.setLast(pcl.isLast);
						
						owner.items.addAll(data);
					} else {
						owner.requestInfo.setLast(true);
					}
					
					// Terminate loading and notify
					owner.finishLoading(1);
				} else {
					owner.requestInfo.setLast(true);
										
					DefaultDialog dialog = DefaultDialog.create(owner.activity, null,
							owner.getString(R.string.common_error_pop_up)+"("+pcl.getRetCode()+")",
							owner.getString(R.string.cm_ok), null, true,
							null, null);
					
					dialog.show();
					
					owner.finishLoading(0);
				}
			} else {
				owner.items.clear();
				
				DefaultDialog dialog = DefaultDialog.create(owner.activity, null,
						owner.getString(R.string.common_error_pop_up),
						owner.getString(R.string.cm_ok), null, true,
						null, null);
				
				dialog.show();
				
				owner.finishLoading(0);
			}
			break;
		}
		}
	}
}
