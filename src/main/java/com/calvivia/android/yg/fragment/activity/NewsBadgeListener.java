/*
 * Clears the news badge once the news list has loaded. When the stored NEWS_COUNT is non-empty and
 * not "0", it resets the count, asks the server to clear the badge, empties the news tab badge
 * text and calls BadgeUtil.updateBadge.
 */
package com.calvivia.android.yg.fragment.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calvivia.android.yg.fragment.NewsFragment;
import com.calvivia.android.yg.utils.BadgeUtil;
import com.calvivia.android.yg.utils.socket.SocketTask;
import com.calvivia.android.yg.utils.socket.HttpSender;
import com.calvivia.android.yg.utils.socket.generator.MakeValuePairs;

class NewsBadgeListener implements NewsFragment.NewsFragmentListener {
	final MainMenuActivity activity;

	NewsBadgeListener(MainMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNewsLoaded() {
		SharedPreferences sPref = activity.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
		String newsCnt = sPref.getString("NEWS_COUNT", "0");

		if (!TextUtils.isEmpty(newsCnt)) {
			if (!newsCnt.equals("0")) {
				// The count is reset first, so a repeated load reads "0" and sends no second clear
				// request.
				sPref.edit().putString("NEWS_COUNT", "0").commit();

				// No handler is passed, so the reply to the clear request is not handled here.
				SocketTask clearNewsBadge = new SocketTask(null, null, 10117, HttpSender.HTTP_METHOD_POST, activity);
				clearNewsBadge.setParams(MakeValuePairs.makeClearNewsBadge(activity));
				clearNewsBadge.startRequest("https://api.service.example:8801/badge/news/clear");

				activity.newsTabIcon.setBadgeText("");
				BadgeUtil.updateBadge(activity);
			}
		}
	}

	@Override
	public void onNewsFailed() {
	}
}
