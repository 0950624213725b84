/*
 * Puts a given text into the search box and runs a search for it. It switches the search bar to
 * its back-button state and the fragment to mode 2.
 */
package com.calvivia.android.yg.fragment.activity;

import android.view.View;

import com.calvivia.android.yg.R;

class RestoreSearchTextTask implements Runnable {
	final MainMenuBroadcastReceiver owner;

	private final String text;

	RestoreSearchTextTask(MainMenuBroadcastReceiver owner, String text) {
		this.owner = owner;
		this.text = text;
	}

	@Override
	public void run() {
		owner.mainMenuActivity.searchOptionView.setVisibility(View.GONE);
		owner.mainMenuActivity.searchLeftButton.setBackgroundResource(R.drawable.search_ico_back);

		// The watcher is removed while the text is set, so it does not queue its own delayed
		// autocomplete message. It is added back right after.
		owner.mainMenuActivity.searchEdit.removeTextChangedListener(owner.mainMenuActivity.searchTextWatcher);
		owner.mainMenuActivity.searchEdit.setText(text);
		// Places the cursor at the end of the restored text.
		owner.mainMenuActivity.searchEdit.setSelection(text.length());
		owner.mainMenuActivity.searchEdit.addTextChangedListener(owner.mainMenuActivity.searchTextWatcher);

		if (owner.mainMenuActivity.searchFragment != null) {
			owner.mainMenuActivity.searchFragment.setMode(2);
			owner.mainMenuActivity.searchFragment.search(owner.mainMenuActivity.searchEdit.getText().toString(), true, true);
		}
	}
}
