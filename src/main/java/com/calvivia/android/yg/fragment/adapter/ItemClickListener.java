/*
 * Routes every click from the adapter's cards, favorite badges and popularity more button by the
 * clicked view's id, reading the data object the adapter stored as that view's tag. A favorite tap
 * needs a logged-in user and sends a delete or add request depending on the current flag, with the
 * reply going to the adapter's favoriteHandler; other taps open the matching detail or more
 * screen.
 */
package com.calvivia.android.yg.fragment.adapter;

import android.text.TextUtils;
import android.view.View;

import com.calvivia.android.yg.R;
import com.calvivia.android.yg.fragment.activity.CasterDetailActivity;
import com.calvivia.android.yg.fragment.activity.LogInActivity;
import com.calvivia.android.yg.fragment.activity.ProfileDetailActivity;
import com.calvivia.android.yg.fragment.activity.RecommandMoreActivity;
import app.info.CasterInfo;
import app.info.ProfileInfo;
import app.info.RecommandInfo;
import com.calvivia.android.yg.utils.request.RequestSender;

class ItemClickListener implements View.OnClickListener {
	final ProfileListAdapter adapter;

	ItemClickListener(ProfileListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		
		case R.id.iv_favorite:
			ProfileInfo profile = (ProfileInfo) view.getTag();
			if(profile != null) {
				// When ensureLoggedIn returns false the tap ends here and no request is sent.
				if(!LogInActivity.ensureLoggedIn(adapter.activity)) {
					return;
				}
				
				// The compare ignores case, so y and Y both lead to a delete; null or any other
				// value leads to an add.
				if("y".equalsIgnoreCase(profile.getFavorite())) {
					RequestSender.sendFavoriteDel(adapter.activity, adapter.activity.loadingDialog, profile.getUserId(), adapter.favoriteHandler);
				} else {
					RequestSender.sendFavoriteAdd(adapter.activity, adapter.activity.loadingDialog, profile.getUserId(), adapter.favoriteHandler);
				}
			}
			break;

		case R.id.tv_popularity_more:
			RecommandInfo info = (RecommandInfo) view.getTag();
			// The tag is the RecommandInfo that bindRow set on the more button.
			RecommandMoreActivity.start(adapter.activity, info.getId(), info.getType(), info.getName());
			break;
			
		case R.id.item_1:
		case R.id.item_2:
		case R.id.item_3:
		case R.id.item_4:
		case R.id.item_5:
		case R.id.item_6:
		case R.id.item_7:
		case R.id.item_8:
		case R.id.item_9:
		case R.id.item_10:
			
			// item_1 and item_2 are also the ids of the two cards in a profile row, so one id can
			// carry a ProfileInfo or a CasterInfo; the tag's type picks the screen, and an empty
			// id opens nothing.
			if(view.getTag() instanceof ProfileInfo) {
				ProfileInfo piInfo = (ProfileInfo) view.getTag();
				if(piInfo != null) {
					if(!TextUtils.isEmpty(piInfo.getUserId())) {
						ProfileDetailActivity.launch(adapter.activity, piInfo.getUserId());
					}
				}
			} else if(view.getTag() instanceof CasterInfo) {
				CasterInfo ciInfo = (CasterInfo) view.getTag();
				if(ciInfo != null) {
					if(!TextUtils.isEmpty(ciInfo.getCasterId())) {
						CasterDetailActivity.start(adapter.activity, ciInfo.getCasterId());
					}
				}
			}
			break;
		}
	}
}
