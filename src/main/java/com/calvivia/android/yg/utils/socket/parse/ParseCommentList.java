/*
 * Holds a page of CommentInfo and the total count. The count is kept as a String, and
 * getCommentCountInteger offers it as an int.
 */
package com.calvivia.android.yg.utils.socket.parse;

import app.info.CommentInfo;

import java.util.ArrayList;

public class ParseCommentList extends ParseBase {

    private ArrayList < CommentInfo > commentList;

    private String commentCount;

    public String getCommentCount() {
        return commentCount;
    }

    /**
     * "12" gives 12, while null or "abc" give -1, because Integer.parseInt throws on both. A
     * stored "-1" therefore looks the same as a failure.
     */
    public int getCommentCountInteger() {
        int ret = -1;
        try {
            ret = Integer.parseInt(commentCount);
        } catch (Exception e) {
            ret = -1;
        }

        return ret;
    }

    public ArrayList < CommentInfo > getCommentList() {
        return commentList;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setCommentList(ArrayList < CommentInfo > commentList) {
        this.commentList = commentList;
    }

}
