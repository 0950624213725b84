package com.calvivia.android.yg.utils.socket.parse;

/**
 * Reply write response: the id of the new reply.
 */
public class ParseInputReply extends ParseBase {
    /**
     * This stays null when the response carried no id.
     */
    private String replyId;

    public String getReplyId() {
        return replyId;
    }

}
