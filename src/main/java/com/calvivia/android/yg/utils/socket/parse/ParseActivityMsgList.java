/*
 * Adds a list of CasterActivityInfo to ParseBase through a plain getter and setter. The list stays
 * null until it is set.
 */
package com.calvivia.android.yg.utils.socket.parse;

import app.info.CasterActivityInfo;

import java.util.ArrayList;

public class ParseActivityMsgList extends ParseBase {
    private ArrayList<CasterActivityInfo> activityMsgList;

    public ArrayList<CasterActivityInfo> getActivityMsgList() {
        return activityMsgList;
    }

    public void setActivityMsgList(ArrayList<CasterActivityInfo> activityMsgList) {
        this.activityMsgList = activityMsgList;
    }
}
