/*
 * Applies a favorite change for one user id to the loaded list, then redraws it. Items of type 1
 * are single profiles and items of type 2 hold a nested profile list; every profile in either with
 * that user id gets the new value, and items of other types are left alone.
 */
package com.calvivia.android.yg.fragment;

import app.info.BaseProfileListItem;
import app.info.ProfileInfo;
import app.info.RecommandInfo;

import java.util.List;

class FavoriteUpdateTask implements Runnable {

	final FavoriteFragment owner;
	
	private final String userId;
	private final String favoriteState;

	FavoriteUpdateTask(FavoriteFragment fragment, String userId,
			String favorite) {
		owner = fragment;
		
		this.userId = userId;
		this.favoriteState = favorite;
	}

	@Override
	public void run() {
		for (BaseProfileListItem item : owner.profileItems) {
			if (item.getItemType() == 1) {
				ProfileInfo profile = (ProfileInfo) item;
				if (profile.getUserId()
						.equals(userId)) {
					profile.setFavorite(favoriteState);
				}

			} else if (item.getItemType() == 2) {
				BaseProfileListItem recItem = item;
				List<ProfileInfo> profileItems = ((RecommandInfo) recItem)
						.getProfileList();

				for (ProfileInfo profile : profileItems) {
					if (profile.getUserId()
							.equals(userId)) {
						profile.setFavorite(favoriteState);
					}
				}
			}
		}

		if (owner.adapter != null) {
			owner.adapter.notifyDataSetChanged();
		}
	}
}
