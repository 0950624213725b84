/*
 * Runnable that sets a new favorite value on each profile in the owning list fragment's items
 * whose user id matches, then asks the adapter to redraw. Items of type 1 are single profiles.
 * Items of type 2 carry a nested profile list, which is searched too.
 */
package com.calvivia.android.yg.fragment;

import app.info.BaseProfileListItem;
import app.info.ProfileInfo;
import app.info.RecommandInfo;

import java.util.ArrayList;

class FavoriteUpdater implements Runnable{


    final ProfileListFragment owner;
    private final String userId;
    private final String favorite;

    FavoriteUpdater(ProfileListFragment owner, String userId, String favorite){
        this.owner = owner;
        this.userId = userId;
        this.favorite = favorite;
    }

    @Override
    public void run() {
        for(BaseProfileListItem info : owner.items) {
            if (info.getItemType() == 1) {
                ProfileInfo p = ((ProfileInfo) info);
                // The loop does not stop at the first match, so every entry for that user changes,
                // including copies inside type-2 lists.
                if (p.getUserId().equals(userId))
                    p.setFavorite(favorite);
            } else if (info.getItemType() == 2) {
                ArrayList<ProfileInfo> top = ((RecommandInfo) info).getProfileList();

                for (ProfileInfo p : top)
                    if (p.getUserId().equals(userId))
                        p.setFavorite(favorite);
            }
        }

        // Without an adapter only the item data changes and nothing is redrawn.
        if (owner.adapter != null)
            owner.adapter.notifyDataSetChanged();
    }
}
