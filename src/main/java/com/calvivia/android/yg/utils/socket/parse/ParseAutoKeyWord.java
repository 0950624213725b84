/*
 * Pairs a keyword String with a list of InputKeyWord entries. Both start null, setters replace
 * them whole, and getters return the stored references.
 */
package com.calvivia.android.yg.utils.socket.parse;

import app.info.InputKeyWord;

import java.util.ArrayList;

public class ParseAutoKeyWord extends ParseBase {
    private String keyword;
    private ArrayList<InputKeyWord> keywordList;

    public String getKeyword() {
        return keyword;
    }

    public ArrayList<InputKeyWord> getKeywordList() {
        return keywordList;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setKeywordList(ArrayList<InputKeyWord> keywordList) {
        this.keywordList = keywordList;
    }

}
