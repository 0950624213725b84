/*
 * Turns a page of CasterInfo into BaseProfileListItem rows. Along the way it records the last
 * caster id and whether this page was the final one.
 */
package com.calvivia.android.yg.utils.socket.parse;

import app.info.BaseProfileListItem;
import app.info.CasterInfo;

import java.util.ArrayList;

public class ParseCasterList extends ParseBase {
    private ArrayList < CasterInfo > casterList;
    private ArrayList<BaseProfileListItem> resultList = null;
    private int limitSize = 20;
    public boolean isLast = false;
    private String lastId = null;

    public ArrayList < CasterInfo > getCasterList() {
        return casterList;
    }

    public String getLastProfileId() {
        return lastId;
    }

    /**
     * With limitSize 20: 20 casters give 20 rows and leave isLast false; 14 give 14 rows and set
     * isLast true; 7 give 7 rows plus one BaseProfileListItem(0) filler, 8 in all, with isLast
     * true. Null or empty input gives no rows, sets isLast true and keeps the earlier lastId.
     * Nothing resets isLast, so once true it stays true.
     */
    public ArrayList<BaseProfileListItem> makeResultData() {
        resultList = new ArrayList<BaseProfileListItem>();

        if (casterList == null || casterList.size() == 0) {
            isLast = true;
        } else {
            for (CasterInfo item : casterList) {
                // Tags each caster in place with item type 3, so the objects inside casterList
                // change too.
                item.setItemType(3);
                resultList.add(item);
            }
            lastId = casterList.get(casterList.size() - 1).getCasterId();
            if (casterList.size() % 2 == 0) {
                if (casterList.size() < limitSize) {
                    isLast = true;
                }
            } else {
                isLast = true;
                BaseProfileListItem dumyItem = new BaseProfileListItem(0);

                resultList.add(dumyItem);
            }
        }

        return resultList;
    }

    public void setCasterList(ArrayList < CasterInfo > casterList) {
        this.casterList = casterList;
    }


    public void setLimitSize(int limitSize) {
        this.limitSize = limitSize;
    }

}
