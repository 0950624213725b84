/*
 * Receives the server replies to favorite add (what 10100) and remove (what 10101) requests and
 * reports them on the adapter's activity. Both cases read a JSON string stored under MSG_BODY_DATA
 * in the Bundle carried by msg.obj and parse it with Gson into ParseBase. A return code of 1
 * counts as success: a broadcast unless the adapter's listType is 3, then a short toast. Any other
 * code opens an error dialog ending in that code, and a missing bundle or key opens the same
 * dialog without a code.
 */
package com.calvivia.android.yg.fragment.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calvivia.android.yg.R;
import com.calvivia.android.yg.dialog.DefaultDialog;
import com.calvivia.android.yg.utils.socket.parse.ParseBase;

/**
 * Holds the adapter only to reach its activity, listType and broadcast helper; it never changes
 * the ProfileInfo favorite flag or redraws the list itself.
 */
class FavoriteHandler extends Handler {
	final ProfileListAdapter adapter;

	FavoriteHandler(ProfileListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch(msg.what) {
		case 10100 : // favorite added
			Bundle bundle = (Bundle) msg.obj;
			if(bundle != null && bundle.containsKey("MSG_BODY_DATA")) {
				String body = bundle.getString("MSG_BODY_DATA");
				ParseBase result = new Gson().fromJson( body, ParseBase.class );
				// Example: a reply whose return code is 7 skips the toast and shows the common
				// error text followed by (7).
				if(result.getRetCode() == 1) {
					if(adapter.listType != 3) {
						adapter.sendUserLoginBroadcast();
					}
					Toast.makeText(adapter.activity, adapter.activity.getString(R.string.fav_toast_add), Toast.LENGTH_SHORT).show();
				} else {
					DefaultDialog.create(adapter.activity, null, adapter.activity.getString(R.string.common_error_pop_up) + "(" + result.getRetCode() + ")", adapter.activity.getString(R.string.cm_ok), null, true, null, null).show();
				}
			} else {
				DefaultDialog.create(adapter.activity, null, adapter.activity.getString(R.string.common_error_pop_up), adapter.activity.getString(R.string.cm_ok), null, true, null, null).show();
			}
			break;
			
		// Same steps as the add case, differing only in the toast string.
		case 10101 : // favorite removed
			bundle = (Bundle) msg.obj;
			if(bundle != null && bundle.containsKey("MSG_BODY_DATA")) {
				String body = bundle.getString("MSG_BODY_DATA");
				ParseBase result = new Gson().fromJson( body, ParseBase.class );
				if(result.getRetCode() == 1) {
					if(adapter.listType != 3) {
						adapter.sendUserLoginBroadcast();
					}
					Toast.makeText(adapter.activity, adapter.activity.getString(R.string.fav_toast_del), Toast.LENGTH_SHORT).show();
				} else {
					DefaultDialog.create(adapter.activity, null, adapter.activity.getString(R.string.common_error_pop_up) + "(" + result.getRetCode() + ")", adapter.activity.getString(R.string.cm_ok), null, true, null, null).show();
				}
				
			} else {
				DefaultDialog.create(adapter.activity, null, adapter.activity.getString(R.string.common_error_pop_up), adapter.activity.getString(R.string.cm_ok), null, true, null, null).show();
			}
			break;

		default :
			break;
		}
	}
	
}
