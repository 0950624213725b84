/*
 * Debounces typing in the search box while the search tab is current. Each change stores the
 * keyword in the fragment and restarts a 200 ms timer, whose message 60010 triggers autocomplete.
 */
package com.calvivia.android.yg.fragment.activity;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
	final MainMenuActivity activity;

	SearchTextWatcher(MainMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (activity.currentTab == 1 && activity.searchFragment != null) {
			activity.searchFragment.setKeyword(activity.searchEdit.getText().toString());
			// restart the delay so the search runs only after typing pauses
			activity.handler.removeMessages(60010);
			// Example: typing three letters 100 ms apart leaves only the last message, which fires
			// 200 ms after the third letter.
			activity.handler.sendEmptyMessageDelayed(60010, 200);
		}
	}
}
