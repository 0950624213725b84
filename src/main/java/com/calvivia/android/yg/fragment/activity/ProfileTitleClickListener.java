/*
 * Handles clicks on the profile title bar. The back icon finishes the activity, and the favorite
 * icon, once ensureLoggedIn returns true, sends an add or delete request whose reply reaches the
 * activity's handler.
 */
package com.calvivia.android.yg.fragment.activity;

import android.view.View;

import com.calvivia.android.yg.R;
import com.calvivia.android.yg.utils.request.RequestSender;

class ProfileTitleClickListener implements View.OnClickListener {

    final ProfileDetailActivity activity;

    ProfileTitleClickListener(ProfileDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_title_profile_back: // 백버튼.
                activity.finish();
                break;

            case R.id.iv_title_profile_fav: // 즐겨찾기.
                // 로그인 여부 먼저 확인.
                if (!LogInActivity.ensureLoggedIn(activity)) {
                    return;
                }

                // 그리고 즐겨찾기 여부에 따라 추가/삭제.
                if (activity.profileInfo.getFavorite().equalsIgnoreCase("y")) {
                    // The check ignores case, so y or Y sends a delete, and any other value,
                    // including the N that ProfileDetailHandler stores after a removal, sends an
                    // add.
                    RequestSender.sendFavoriteDel(activity, activity.loadingDialog, activity.profileInfo.getUserId(), activity.handler);
                } else {
                    RequestSender.sendFavoriteAdd(activity, activity.loadingDialog, activity.profileInfo.getUserId(), activity.handler);
                }
                break;
        }
    }
}
