/*
 * Handles the server reply for posting a comment. The JSON string in the message's Bundle is
 * parsed with Gson. A return code of 1 closes the screen with RESULT_OK, and anything else shows
 * an error dialog.
 */
package com.calvivia.android.yg.fragment.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calvivia.android.yg.R;
import com.calvivia.android.yg.dialog.DefaultDialog;
import com.calvivia.android.yg.utils.socket.parse.ParseInputComment;

class CommentWriteHandler extends Handler {
	final CommentWriteActivity activity;
	
	CommentWriteHandler(CommentWriteActivity activity_) {
		// The no-argument Handler constructor binds to the looper of the thread that creates this
		// object, so handleMessage runs on that thread.
		super();
		
		activity = activity_;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
		case 10125:
		{
			Bundle data = (Bundle)msg.obj;
			
			if (data != null && data.containsKey("MSG_BODY_DATA")) {
				String bodyData = data.getString("MSG_BODY_DATA");
				
				Gson gson = new Gson();
				ParseInputComment parseData = gson.fromJson(bodyData, ParseInputComment.class);
				
				if (parseData != null && parseData.getRetCode() == 1) {
					Toast.makeText(activity, activity.getString(R.string.profile_detail_comment_write_done), Toast.LENGTH_SHORT).show();

					activity.setResult(Activity.RESULT_OK);
					activity.finish();
				} else {
					// The return code, or the word null when Gson yields no object, is appended to
					// the error text, as in "(-3)".
					DefaultDialog.create(activity, null, activity.getString(R.string.common_error_pop_up) + "(" + (parseData == null ? "null" : parseData.getRetCode()) + ")", activity.getString(R.string.cm_ok), null, true, null, null).show();
				}
			} else {
				// Reached when msg.obj is null or has no MSG_BODY_DATA key, so no code is shown.
				DefaultDialog.create(activity, null, activity.getString(R.string.common_error_pop_up), activity.getString(R.string.cm_ok), null, true, null, null).show();
			}
			
			break;
		}
		default:
			break;
		}
	}
}
