package com.calvivia.android.yg.utils.socket.parse;

import app.info.ReplyInfo;

import java.util.ArrayList;

/**
 * Reply list of one comment; userId carries the paging cursor.
 */
public class ParseReplyList extends ParseBase {

    private ArrayList < ReplyInfo > replyList;

    private String replyCount;

    /**
     * This holds the cursor to send for the next page of replies, not the id of an author.
     */
    private String userId;

    public ArrayList < ReplyInfo > getReplyList() {
        return replyList;
    }

    /**
     * Returns -1 when the count is null or not a number.
     */
    public int getReplyCountInteger() {
        int ret = -1;
        try {
            // Example: "12" gives 12, while "" or "12a" give -1. A null count also throws
            // NumberFormatException here.
            ret = Integer.parseInt(replyCount);
        } catch (Exception e) {
            ret = -1;
        }

        return ret;
    }

    public String getUserId() {
        return userId;
    }

}
