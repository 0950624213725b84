/*
 * Passes the layout's keyboard shown and hidden events to the search fragment, but only while the
 * search tab (1) is current and the fragment exists. On other tabs the events are dropped.
 */
package com.calvivia.android.yg.fragment.activity;

import com.calvivia.android.yg.view.SoftKeyboardHandledLinearLayout;

class SoftKeyboardListener implements SoftKeyboardHandledLinearLayout.KeyboardListener {
	final MainMenuActivity activity;

	SoftKeyboardListener(MainMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onKeyboardHidden() {
		if (activity.currentTab == 1 && activity.searchFragment != null)
			activity.searchFragment.onKeyboardHidden();
	}

	@Override
	public void onKeyboardShown() {
		if (activity.currentTab == 1 && activity.searchFragment != null)
			activity.searchFragment.onKeyboardShown();
	}
}
