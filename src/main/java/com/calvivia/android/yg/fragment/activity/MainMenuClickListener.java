/*
 * Routes clicks on the main menu's title bar and search bar buttons to the action for the current
 * tab. Title bar actions read the last tab from the COMMON key MAIN_LAST_TAP_POSITION, which
 * MainTabChangeListener writes. Search buttons use the activity's currentTab field. Both use 0 for
 * profiles, 1 for search, 2 for news and 3 for favorites, and each fragment is null-checked before
 * use.
 */
package com.calvivia.android.yg.fragment.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.calvivia.android.yg.R;

class MainMenuClickListener implements View.OnClickListener {
	final MainMenuActivity activity;

	MainMenuClickListener(MainMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_title_name:
			// Tapping the title text reloads the list of the current tab.
			doRefresh();
			break;
		case R.id.rl_title_opt_0:
			// Runs only after ensureLoggedIn passes. A user with no stored LOGIN_NORMAL_ID is sent
			// to upload a profile, and one who has it is sent to edit it.
			if (LogInActivity.ensureLoggedIn(activity)) {
				if (TextUtils.isEmpty(activity.getSharedPreferences("COMMON", Context.MODE_PRIVATE).getString("LOGIN_NORMAL_ID", null))) {
					Intent i = new Intent(activity, ProfileUploadActivity.class);
					activity.startActivity(i);
				}
				else {
					Intent i = new Intent(activity, ProfileEditActivity.class);
					activity.startActivity(i);
				}
			}
			break;
		case R.id.rl_title_opt_1:
			SharedPreferences sPref = activity.getSharedPreferences("COMMON", Context.MODE_PRIVATE);

			// Each tab has its own option: the type popup on profiles, the notify dialog on news
			// and the list type panel on favorites. The search tab has none, so this button does
			// nothing there.
			if (sPref.getInt("MAIN_LAST_TAP_POSITION", 0) == 0 && activity.profileListFragment != null)
				activity.profileListFragment.toggleTypePopup();
			if (sPref.getInt("MAIN_LAST_TAP_POSITION", 0) == 3 && activity.favoriteFragment != null)
				activity.favoriteFragment.toggleListTypePanel();
			if (sPref.getInt("MAIN_LAST_TAP_POSITION", 0) == 2 && activity.newsFragment != null)
				activity.showNotifyDialog();
			break;
		case R.id.rl_title_opt_2:
			Intent i = new Intent(activity, MoreActivity.class);
			activity.startActivity(i);
			break;
		case R.id.btn_title_search_left:
			// The left search button acts only in mode 2. It returns to mode 1, shows the option
			// view again, restores the search icon, updates the title and resets the fragment.
			if (activity.currentTab == 1 && activity.searchFragment != null) {
				if (activity.searchFragment.getMode() == 2) {
					activity.searchOptionView.setVisibility(View.VISIBLE);
					activity.searchLeftButton.setBackgroundResource(R.drawable.search_ico_search);
					activity.searchFragment.setMode(1);
					activity.updateTitleBar();
					activity.searchFragment.reset();
				}
			}
			break;
		case R.id.btn_search_refresh:
			if (activity.currentTab == 1 && activity.searchFragment != null)
				activity.searchFragment.searchWithDelay(true, 0, true);
			break;
		case R.id.btn_search_setting:
			if (activity.currentTab == 1 && activity.searchFragment != null) {
				// Toggles the search box and swaps the button icon: close while the box is open,
				// settings while it is hidden.
				if (activity.searchFragment.isSearchBoxHidden()) {
					activity.searchFragment.showSearchBox();
					activity.searchSettingButton.setBackgroundResource(R.drawable.search_ico_close);
				}
				else {
					activity.searchFragment.hideSearchBox();
					activity.searchSettingButton.setBackgroundResource(R.drawable.search_ico_settings);
				}
			}
			break;
		}
	}

	/**
	 * Refreshes only the profile list (tab 0) or the favorites (tab 3). On the news or search tab
	 * it does nothing.
	 */
	void doRefresh() {
		SharedPreferences sPref = activity.getSharedPreferences("COMMON", Context.MODE_PRIVATE);

		if (sPref.getInt("MAIN_LAST_TAP_POSITION", 0) == 0 && activity.profileListFragment != null) {
			activity.profileListFragment.onRefresh();
		}
		else if (sPref.getInt("MAIN_LAST_TAP_POSITION", 0) == 3 && activity.favoriteFragment != null) {
			activity.favoriteFragment.onRefresh();
		}
	}
}
