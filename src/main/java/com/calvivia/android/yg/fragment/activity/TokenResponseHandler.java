/*
 * Handles messages on the main menu's handler: the token reply under code 10001 and the delayed
 * search message 60010. A token reply whose JSON parses with return code 1 overwrites the token,
 * counters, sequence numbers, login flags and alarm settings in the COMMON preferences. It then
 * refreshes the notify count and tells the activity. A reply with no body, one Gson returns as
 * null, or one with any other return code changes nothing.
 */
package com.calvivia.android.yg.fragment.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.calvivia.android.yg.utils.TextHelper;
import com.calvivia.android.yg.utils.socket.parse.ParseGetToken;

class TokenResponseHandler extends Handler {
	final MainMenuActivity activity;

	TokenResponseHandler(MainMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 10001:
			Bundle data = (Bundle) msg.obj;

			if (data.containsKey("MSG_BODY_DATA")) {
				String bodyData = data.getString("MSG_BODY_DATA");
				ParseGetToken parseToken = new Gson().fromJson(bodyData, ParseGetToken.class);

				if (parseToken != null) {
					if (parseToken.getRetCode() == 1) {
						SharedPreferences sPref = activity.getSharedPreferences("COMMON", Context.MODE_PRIVATE);

						int newsCount = TextHelper.toIntOrZero(parseToken.getNewsCount());
						int answerCount = TextHelper.toIntOrZero(parseToken.getAnswerCount());

						SharedPreferences.Editor editor = sPref.edit();
						editor.putString("ACCESS_TOKEN", parseToken.getAccessToken());
						editor.putString("ANSWER_SEQ", parseToken.getAnswerSeq());
						editor.putString("ANSWER_COUNT", String.valueOf(answerCount));
						editor.putString("NEWS_SEQ", parseToken.getNewsSeq());
						// NewsBadgeListener later resets this NEWS_COUNT to "0" once the news list
						// has loaded.
						editor.putString("NEWS_COUNT", String.valueOf(newsCount));
						editor.putString("IS_FACEBOOK_LOGIN", parseToken.getIsFView());
						editor.putString("IS_GOOGLE_LOGIN", parseToken.getIsGView());
						editor.putString("NOTIFY_COUNT", parseToken.getNotifyCount());
						editor.putString("ALARM", parseToken.getAlarm());
						editor.putString("ALARM_S", parseToken.getAlarmS());
						editor.putString("ALARM_V", parseToken.getAlarmV());
						editor.putString("ALARM_M", parseToken.getAlarmM());
						// A single commit writes every value from this reply together, so readers
						// do not see a half-updated set.
						editor.commit();

						activity.showNotifyCount(true);
						activity.onTokenRefreshed();
					}
				}
			}
			break;
		// Sent by the search text watcher 200 ms after the last keystroke. Autocomplete runs only
		// while the search tab is still current.
		case 60010:
			// delayed search for the text typed into the search box
			if (activity.currentTab == 1 && activity.searchFragment != null)
				activity.searchFragment.autoComplete(activity.searchEdit.getText().toString());
			break;
		}
	}
}
