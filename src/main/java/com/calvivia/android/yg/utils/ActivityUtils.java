package com.calvivia.android.yg.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class ActivityUtils {

	/**
	 * Opens this app's page in the market app.
	 */
	public static void moveToMarket(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
		activity.startActivity(intent);
	}

	/**
	 * The update is taken from the market page of this app.
	 */
	public static void openUpdatePage(Activity activity) {
		moveToMarket(activity);
	}
}
