/*
 * Holds a comment's id, contents and nickName as Strings added to ParseBase. Each starts null and
 * is set and read through plain accessors.
 */
package com.calvivia.android.yg.utils.socket.parse;

public class ParseCommentDelete extends ParseBase {
    private String commentId;
    private String contents;
    private String nickName;

    public String getCommentId() {
        return commentId;
    }

    public String getContents() {
        return contents;
    }

    public String getNickName() {
        return nickName;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

}
