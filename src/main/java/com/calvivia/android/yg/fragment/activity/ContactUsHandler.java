/*
 * Handles the reply posted under code 10010. It parses the JSON under MSG_BODY_DATA in the
 * message's Bundle with Gson and shows a dialog for the outcome.
 */
package com.calvivia.android.yg.fragment.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.calvivia.android.yg.R;
import com.calvivia.android.yg.dialog.DefaultDialog;
import com.calvivia.android.yg.utils.socket.parse.ParseBase;

class ContactUsHandler extends Handler {
	final ContactUsActivity activity;
	
	ContactUsHandler(ContactUsActivity activity_) {
		super();
		
		activity = activity_;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
		case 10010:
		{
			Bundle data = (Bundle)msg.obj;
			
			if (data != null && data.containsKey("MSG_BODY_DATA")) {
				String bodyData = data.getString("MSG_BODY_DATA");
				
				Gson gson = new Gson();
				ParseBase parseData = gson.fromJson(bodyData, ParseBase.class);
				
				if (parseData.getRetCode() == 1) {
					// On return code 1 the dialog gets activity.dialogListener, so what follows a
					// confirm is decided there; the error dialogs below have no listener and leave
					// the screen open.
					DefaultDialog.create(activity, null, activity.getString(R.string.contact_us_sucssese), activity.getString(R.string.cm_ok), null, false, null, activity.dialogListener).show();
				} else {
					DefaultDialog.create(activity, null, activity.getString(R.string.common_error_pop_up) + "(" + parseData.getRetCode() + ")", activity.getString(R.string.cm_ok), null, true, null, null).show();
				}
			} else {
				// Reached when msg.obj is null or lacks MSG_BODY_DATA.
				DefaultDialog.create(activity, null, activity.getString(R.string.common_error_pop_up), activity.getString(R.string.cm_ok), null, true, null, null).show();
			}
			
			break;
		}
		}
	}
}
