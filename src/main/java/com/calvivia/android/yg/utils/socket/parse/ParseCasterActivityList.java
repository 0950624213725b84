/*
 * Adds a list of CasterActivityInfo to ParseBase. The list starts null, and the getter returns the
 * stored reference.
 */
package com.calvivia.android.yg.utils.socket.parse;

import app.info.CasterActivityInfo;

import java.util.ArrayList;

public class ParseCasterActivityList extends ParseBase {
	private ArrayList<CasterActivityInfo> activityList;

	public ArrayList<CasterActivityInfo> getActivityList() {
		return activityList;
	}

	public void setActivityList(ArrayList<CasterActivityInfo> activityList) {
		this.activityList = activityList;
	}
}
