package com.calvivia.android.yg.utils.socket.parse;

/**
 * Reply to recommending a profile or taking the recommendation back: the profile's new count.
 */
public class ParseRecommandProfile extends ParseBase {
    /**
     * This is kept as the server's text and is not parsed into a number here.
     */
    private String recommandCount;

    public String getRecommandCount() {
        return recommandCount;
    }

}
