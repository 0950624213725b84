package com.calvivia.android.yg.utils.socket.parse;

import app.info.BaseProfileListItem;
import app.info.ProfileInfo;
import app.info.RecommandInfo;
import app.info.SearchKeywordInfo;

import java.util.ArrayList;

/**
 * Search home data: the realtime, weekly and monthly keyword rankings with their update date and
 * time, the recommended profiles shown at the top and the recommendation groups listed below.
 */
public class ParseSearchKeyword extends ParseBase {
    /**
     * The date and time are kept as the server's strings and are not parsed.
     */
    private String updateDate;
    private String updateTime;
    private ArrayList < SearchKeywordInfo > realtimeList;
    private ArrayList < SearchKeywordInfo > weeklyList;
    private ArrayList < SearchKeywordInfo > monthlyList;
    /**
     * These are plain profiles; only recommandList is turned into list items.
     */
    private ArrayList < ProfileInfo > recommandTopList;
    private ArrayList < RecommandInfo > recommandList;

    public String getUpdateDate() {
        return updateDate;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public ArrayList < SearchKeywordInfo > getRealtimeList() {
        return realtimeList;
    }

    public ArrayList < SearchKeywordInfo > getWeeklyList() {
        return weeklyList;
    }

    public ArrayList < SearchKeywordInfo > getMonthlyList() {
        return monthlyList;
    }

    public ArrayList < ProfileInfo > getRecommandTopList() {
        return recommandTopList;
    }

    public ArrayList < RecommandInfo > getRecommandList() {
        return recommandList;
    }

    /**
     * The recommendation groups as list items (ParseProfileList.recommandItems).
     */
    public ArrayList<BaseProfileListItem> makeRecommandData() {
        // Item types on the groups and their profiles are set in place. A null recommandList gives
        // an empty list.
        return ParseProfileList.recommandItems(recommandList);
    }

}
