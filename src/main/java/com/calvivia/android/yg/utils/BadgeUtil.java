/*
 * Works out an unread total and broadcasts it as the launcher badge count for the splash activity.
 * Given a count string it uses that number; given null or an empty string it sums the counters
 * saved in the "COMMON" preferences.
 */
package com.calvivia.android.yg.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class BadgeUtil {
	
	public static void setBadgeCount(Context context, String strNewsCount) {
		SharedPreferences sp = context.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
		int nTotalCount = 0;
		
		if (TextUtils.isEmpty(strNewsCount)) {
			int nNewsCount = 0;
			int nAnswerCount = 0;
			int nNotifyCount = 0;
			try {
				nNewsCount = TextHelper.toIntOrZero(sp.getString("NEWS_COUNT", "0"));
				nAnswerCount = TextHelper.toIntOrZero(sp.getString("ANSWER_COUNT", "0"));
				nNotifyCount = TextHelper.toIntOrZero(sp.getString("NOTIFY_COUNT", "0"));
			} catch (Exception e) {
			}
			
			// Answers count as one item however many there are: news 3, answers 5 and
			// notifications 2 give 3 + 2 + 1 = 6.
			nTotalCount = nNotifyCount + nNewsCount + (nAnswerCount > 0 ? 1 : 0);
		} else {
			try {
				// A string that does not parse leaves the total at 0, and 0 is what gets
				// broadcast.
				nTotalCount = Integer.parseInt(strNewsCount);
			} catch (Exception e) {
			}
		}
		
		Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
		intent.putExtra("badge_count", nTotalCount);
		intent.putExtra("badge_count_package_name", "com.calvivia.android.yg");
		intent.putExtra("badge_count_class_name", "com.calvivia.android.yg.fragment.activity.SplashActivity");
		context.sendBroadcast(intent);
		
	}
	
	public static void updateBadge(Context context) {
		setBadgeCount(context, null);
	}
}
