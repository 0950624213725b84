/*
 * Sends a POST sign-up request built from the activity's id, password and nickname. The SocketTask
 * is given the activity's loading dialog and handler, with 10006 as the code the reply arrives
 * under.
 */
package com.calvivia.android.yg.fragment.activity;

import android.view.View;

import com.calvivia.android.yg.utils.socket.SocketTask;
import com.calvivia.android.yg.utils.socket.HttpSender;
import com.calvivia.android.yg.utils.socket.generator.MakeValuePairs;

class ConfirmEmailSendListener implements View.OnClickListener {
	final ConfirmEmailActivity activity;
	
	ConfirmEmailSendListener(ConfirmEmailActivity activity_) {
		activity = activity_;
	}

	@Override
	public void onClick(View v) {
		SocketTask sock = new SocketTask(activity.loadingDialog, activity.handler, 10006, HttpSender.HTTP_METHOD_POST, activity);
		sock.setParams(MakeValuePairs.makeSignupRequest(activity, activity.userId, activity.userPassword, activity.userNick));
		sock.startRequest("https://api.casting-service.example:8801/v010/signup/request");
	}
}
