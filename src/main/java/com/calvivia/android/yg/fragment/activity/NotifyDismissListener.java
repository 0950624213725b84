/*
 * When the notification dialog is dismissed, tells the server to clear notifications, sets the
 * stored NOTIFY_COUNT to "0", updates the badge and redraws the notify count. The local count is
 * reset without waiting for the server's reply.
 */
package com.calvivia.android.yg.fragment.activity;

import android.content.Context;
import android.content.DialogInterface;

import com.calvivia.android.yg.utils.BadgeUtil;
import com.calvivia.android.yg.utils.request.RequestSender;

class NotifyDismissListener implements DialogInterface.OnDismissListener {
	final MainMenuActivity activity;

	NotifyDismissListener(MainMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		RequestSender.sendClearNotifications(activity, null, null);
		activity.getSharedPreferences("COMMON", Context.MODE_PRIVATE).edit().putString("NOTIFY_COUNT", "0").commit();
		BadgeUtil.updateBadge(activity);
		activity.showNotifyCount(true);
	}
}
