package com.calvivia.android.yg.utils.socket.parse;

import app.info.BaseProfileListItem;
import app.info.ProfileInfo;
import app.info.RecommandInfo;

import java.util.ArrayList;

/**
 * One page of a profile list (user list, favorites, search results): the profiles, the
 * recommendation groups shown above them, the total count and the order id of the page.
 */
public class ParseProfileList extends ParseBase {
    private String totalCount;
    private String orderId;
    private ArrayList < ProfileInfo > profileList;
    private ArrayList < RecommandInfo > recommandList;
    /**
     * makeResultData rebuilds this on each call; it is null before the first call.
     */
    private ArrayList<BaseProfileListItem> resultList = null;
    /**
     * Page size; a full, even-sized page means more pages may follow.
     */
    private int limitSize = 20;
    /**
     * makeResultData only ever sets this to true and never back to false, so use one object per
     * page.
     */
    public boolean isLast = false;
    /**
     * This stays null when the page had no profiles.
     */
    private String lastId = null;

    public String getTotalCount() {
        return totalCount;
    }

    public String getOrderId() {
        return orderId;
    }

    public ArrayList < ProfileInfo > getProfileList() {
        return profileList;
    }

    public ArrayList < RecommandInfo > getRecommandList() {
        return recommandList;
    }

    public String getLastProfileId() {
        return lastId;
    }

    /**
     * Builds the flat list the two-column adapter reads. Each recommendation group (item type 2)
     * takes a whole row, so a type-0 item follows it; profiles (item type 1) pair up, and an odd
     * count is padded with a type-0 item and taken as the last page.
     */
    public ArrayList<BaseProfileListItem> makeResultData() {
        // Recommendation rows come first, so profile rows always follow every group row.
        resultList = recommandItems(recommandList);

        // An empty page ends paging and leaves lastId unchanged.
        if (profileList == null || profileList.size() == 0) {
            isLast = true;
        } else {
            for (ProfileInfo item : profileList) {
                item.setItemType(1);
                resultList.add(item);
            }
            // The last profile's id is the paging cursor for the next page.
            lastId = profileList.get(profileList.size() - 1).getUserId();
            // Example with limitSize 20: 20 profiles leave isLast false, 18 set it, and 19 set it
            // and add one padding item so the row is completed.
            if (profileList.size() % 2 == 0) {
                if (profileList.size() < limitSize) {
                    isLast = true;
                }
            } else {
                isLast = true;
                resultList.add(new BaseProfileListItem(0));
            }
        }

        return resultList;
    }

    /**
     * The recommendation groups that hold profiles as list items: each group (item type 2) takes
     * a whole row, so a type-0 item follows it; its profiles are item type 1.
     */
    static ArrayList<BaseProfileListItem> recommandItems(ArrayList<RecommandInfo> recommandList) {
        // A null list or groups with no profiles give an empty list, never null.
        ArrayList<BaseProfileListItem> resultList = new ArrayList<BaseProfileListItem>();

        if (recommandList != null) {
            for (RecommandInfo item : recommandList) {
                if (item.getProfileList() != null && item.getProfileList().size() > 0) {
                    // Item types are set on the given objects in place, not on copies.
                    item.setItemType(2);
                    for (ProfileInfo profile : item.getProfileList()) {
                        profile.setItemType(1);
                    }
                    resultList.add(item);
                    resultList.add(new BaseProfileListItem(0));
                }
            }
        }

        return resultList;
    }

    /**
     * Call this before makeResultData, since only that call compares against the page size.
     */
    public void setLimitSize(int limitSize) {
        this.limitSize = limitSize;
    }

}
