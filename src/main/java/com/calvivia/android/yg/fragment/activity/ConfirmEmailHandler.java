/*
 * Handles two server replies for the e-mail confirmation screen, each carried as JSON under
 * MSG_BODY_DATA in the message's Bundle. Code 10006, the code ConfirmEmailSendListener requests
 * with, only reports its result in a dialog. Code 10007 parses a login reply. On success it saves
 * the user's identity to the COMMON preferences, broadcasts a login change and closes with
 * RESULT_OK; on failure it maps a few return codes to specific messages. Any other message code is
 * ignored.
 */
package com.calvivia.android.yg.fragment.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calvivia.android.yg.R;
import com.calvivia.android.yg.dialog.DefaultDialog;
import com.calvivia.android.yg.utils.socket.parse.ParseBase;
import com.calvivia.android.yg.utils.socket.parse.ParseLogin;

class ConfirmEmailHandler extends Handler {
	final ConfirmEmailActivity activity;

	ConfirmEmailHandler(ConfirmEmailActivity activity_) {
		super();
		
		activity = activity_;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
		case 10006:
		{
			Bundle data = (Bundle)msg.obj;
			
			if (data != null && data.containsKey("MSG_BODY_DATA")) {
				String bodyData = data.getString("MSG_BODY_DATA");
				
				Gson gson = new Gson();
				ParseBase parseData = gson.fromJson(bodyData, ParseBase.class);
				
				// A return code of 1 means success; any other code is shown in brackets after the
				// generic error text.
				if (parseData.getRetCode() == 1) {
					DefaultDialog.create(activity, null, activity.getString(R.string.sign_up_re_send_email), activity.getString(R.string.cm_ok), null, true, null, null).show();
				} else {
					DefaultDialog.create(activity, null, activity.getString(R.string.common_error_pop_up) + "(" + parseData.getRetCode() + ")", activity.getString(R.string.cm_ok), null, true, null, null).show();
				}
			} else {
				DefaultDialog.create(activity, null, activity.getString(R.string.common_error_pop_up), activity.getString(R.string.cm_ok), null, true, null, null).show();
			}
			
			break;
		}
		case 10007:
		{
			Bundle data = (Bundle)msg.obj;
			
			if (data != null && data.containsKey("MSG_BODY_DATA")) {
				String bodyData = data.getString("MSG_BODY_DATA");

				Gson gson = new Gson();
				ParseLogin parseData = gson.fromJson(bodyData, ParseLogin.class);
				
				if (parseData.getRetCode() == 1) {
					// commit writes synchronously, so these values are stored before the broadcast
					// below reaches any receiver that reads them.
					SharedPreferences.Editor editor = activity.getSharedPreferences("COMMON", Context.MODE_PRIVATE).edit();
					// The unique id comes from the server reply, while the login id and nickname
					// come from the activity's fields.
					editor.putString("USER_UNIQUE_ID", parseData.getUserUniqueId());
					editor.putString("LOGIN_ID", activity.userId);
					editor.putString("LOGIN_NICK", activity.userNick);
					editor.putString("LOGIN_TYPE", "LI0001");
					editor.commit();					
					
					Toast.makeText(activity, activity.getString(R.string.sign_up_response), Toast.LENGTH_LONG).show();
					
					Intent updateIntent = new Intent();
					updateIntent.setAction("ACTION_USER_LOGIN_OR_LOGOUT");
					activity.sendBroadcast(updateIntent);

					activity.setResult(Activity.RESULT_OK);
					activity.finish();
					
				} else {
					// Three return codes have their own message; any other code, say -600, falls
					// to the generic text with "(-600)" appended.
					if (parseData.getRetCode() == -517) {
						DefaultDialog.create(activity, null, activity.getString(R.string.sign_up_server_error_517), activity.getString(R.string.cm_ok), null, true, null, null).show();
					} else if (parseData.getRetCode() == -514) {
						DefaultDialog.create(activity, null, activity.getString(R.string.sign_up_server_error_514), activity.getString(R.string.cm_ok), null, true, null, null).show();
					} else if (parseData.getRetCode() == -518) {
						DefaultDialog.create(activity, null, activity.getString(R.string.sign_up_server_error_518), activity.getString(R.string.cm_ok), null, true, null, null).show();
					} else {
						DefaultDialog.create(activity, null, activity.getString(R.string.common_error_pop_up) + "(" + parseData.getRetCode() + ")", activity.getString(R.string.cm_ok), null, true, null, null).show();
					}
				}
			} else {
				// Reached when msg.obj is null or lacks MSG_BODY_DATA, so no code is shown.
				DefaultDialog.create(activity, null, activity.getString(R.string.common_error_pop_up), activity.getString(R.string.cm_ok), null, true, null, null).show();
			}
			
			break;
		}
		}
	}
}
