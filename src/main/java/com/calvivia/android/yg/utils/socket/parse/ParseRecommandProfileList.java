package com.calvivia.android.yg.utils.socket.parse;

import app.info.RecommandCasterInfo;

import java.util.ArrayList;

/**
 * One page of the casters a profile was recommended by, with the paging cursor for the next page.
 */
public class ParseRecommandProfileList extends ParseBase {
    private ArrayList<RecommandCasterInfo> casterList;
    /**
     * This is the cursor to send for the next page. It stays null when the response has none.
     */
    private String lastId;

    public ArrayList<RecommandCasterInfo> getCasterList() {
        return casterList;
    }

    public String getLastId() {
        return lastId;
    }

}
