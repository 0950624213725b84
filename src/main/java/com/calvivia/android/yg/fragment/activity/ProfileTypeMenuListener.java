/*
 * Reflects the profile list's type popup in the title bar. The chosen type sets the title and
 * whether the option button shows, and the popup's visibility flips the arrow icon.
 */
package com.calvivia.android.yg.fragment.activity;

import android.view.View;

import com.calvivia.android.yg.R;
import com.calvivia.android.yg.fragment.ProfileListFragment;

class ProfileTypeMenuListener implements ProfileListFragment.ListEventListener {
	final MainMenuActivity activity;

	ProfileTypeMenuListener(MainMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onListTypeChanged(int _type) {
		// Types 0 and 2 keep the option button visible. Any other value, such as 1, hides it and
		// shows the caster title.
		if (_type == 0) {
			activity.titleOptionView.setVisibility(View.VISIBLE);
			activity.titleText.setText(activity.getString(R.string.profile_type_actor));
		}
		else if (_type == 2) {
			activity.titleOptionView.setVisibility(View.VISIBLE);
			activity.titleText.setText(activity.getString(R.string.profile_type_normal));
		}
		else {
			activity.titleOptionView.setVisibility(View.GONE);
			activity.titleText.setText(activity.getString(R.string.profile_type_caster));
		}
	}

	@Override
	public void onTypePopupHidden() {
		activity.titleArrow.setImageResource(R.drawable.cm_ico_more_arrow_down);
	}

	@Override
	public void onTypePopupShown() {
		activity.titleArrow.setImageResource(R.drawable.cm_ico_more_arrow_up);
	}
}
