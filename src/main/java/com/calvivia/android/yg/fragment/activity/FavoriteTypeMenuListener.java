/*
 * Mirrors the favorite list's type panel in the main menu title bar. The chosen list type sets the
 * title text, and the panel opening or closing flips the arrow icon.
 */
package com.calvivia.android.yg.fragment.activity;

import com.calvivia.android.yg.R;
import com.calvivia.android.yg.fragment.FavoriteFragment;

class FavoriteTypeMenuListener implements FavoriteFragment.FavoriteListCallback {
	final MainMenuActivity activity;

	FavoriteTypeMenuListener(MainMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onListTypeChanged(int _tap) {
		// Index 0 shows the all-history title and 1 the actor title. Every other value, including
		// negatives, falls through to the normal title.
		if (_tap == 0)
			activity.titleText.setText(activity.getString(R.string.profile_detail_persion_history_all_view));
		else if (_tap == 1)
			activity.titleText.setText(activity.getString(R.string.profile_type_actor));
		else
			activity.titleText.setText(activity.getString(R.string.profile_type_normal));
	}

	@Override
	public void onListTypePanelClosed() {
		activity.titleArrow.setImageResource(R.drawable.cm_ico_more_arrow_down);
	}

	@Override
	public void onListTypePanelOpened() {
		activity.titleArrow.setImageResource(R.drawable.cm_ico_more_arrow_up);
	}
}
