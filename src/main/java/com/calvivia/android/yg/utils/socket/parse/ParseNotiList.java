/*
 * Adds a list of NotiInfo, named notifyList, to ParseBase. It is null until set, and the getter
 * returns the stored list.
 */
package com.calvivia.android.yg.utils.socket.parse;

import app.info.NotiInfo;

import java.util.ArrayList;

public class ParseNotiList extends ParseBase {
	private ArrayList<NotiInfo> notifyList;
	
	public ArrayList<NotiInfo> getNotifyList() {
		return notifyList;
	}

	public void setNotifyList(ArrayList<NotiInfo> notifyList) {
		this.notifyList = notifyList;
	}
	
}
