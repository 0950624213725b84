/*
 * Asks the server for a fresh access token, run as a Runnable for the main menu broadcast
 * receiver. It reads the stored user id, push token and last answer and news sequence numbers from
 * the COMMON preferences, adds the device id, language and app version, and posts them.
 */
package com.calvivia.android.yg.fragment.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvivia.android.yg.utils.DeviceInfo;
import com.calvivia.android.yg.utils.socket.SocketTask;
import com.calvivia.android.yg.utils.socket.HttpSender;
import com.calvivia.android.yg.utils.socket.generator.MakeValuePairs;

class GetTokenTask implements Runnable {
	final MainMenuBroadcastReceiver owner;

	GetTokenTask(MainMenuBroadcastReceiver owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// The reply goes to the activity's handler under code 10001, which is the case
		// TokenResponseHandler matches to store the new token.
		SocketTask getTokenTask = new SocketTask(null, owner.mainMenuActivity.handler, 10001, HttpSender.HTTP_METHOD_POST, owner.mainMenuActivity);
		SharedPreferences sPref = owner.mainMenuActivity.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
		// Missing sequence values are sent as "0", while a missing user id or push token is passed
		// as null.
		getTokenTask.setParams(MakeValuePairs.makeGetToken(
				sPref.getString("USER_UNIQUE_ID",
								null),
				sPref.getString("PUSH_TOKEN",
								null),
				DeviceInfo.getDeviceId(owner.mainMenuActivity),
				DeviceInfo.getLanguageCode(owner.mainMenuActivity),
				sPref.getString("ANSWER_SEQ",
								"0"),
				sPref.getString("NEWS_SEQ",
								"0"),
				DeviceInfo.getVersionName(owner.mainMenuActivity)));
		getTokenTask.startRequest("https://api.service.example:8801/gettoken");
	}
}
