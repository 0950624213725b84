/*
 * Links the search fragment's events to the search bar. A picked keyword replaces the box text,
 * and a reset puts the bar into its back-button state with mode 2.
 */
package com.calvivia.android.yg.fragment.activity;

import android.view.View;

import com.calvivia.android.yg.R;
import com.calvivia.android.yg.fragment.SearchFragment;

class SearchMenuListener implements SearchFragment.SearchFragmentListener {
	final MainMenuActivity activity;

	SearchMenuListener(MainMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onKeywordChanged(String keyword) {
		// Clearing and then appending leaves the cursor after the keyword. Each change also
		// reaches any text watcher attached to the box.
		activity.searchEdit.setText("");
		activity.searchEdit.append(keyword);
	}

	@Override
	public void onSearchReset() {
		activity.searchSettingButton.setBackgroundResource(R.drawable.search_ico_settings);
		activity.searchFragment.onKeyboardHidden();
		activity.searchOptionView.setVisibility(View.GONE);
		activity.searchLeftButton.setBackgroundResource(R.drawable.search_ico_back);
		if (activity.searchFragment != null)
			activity.searchFragment.setMode(2);
	}
}
