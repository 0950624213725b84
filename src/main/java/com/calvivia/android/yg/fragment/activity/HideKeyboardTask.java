/*
 * Closes the soft keyboard tied to the search box, tells the search fragment (if it exists) that
 * the keyboard is gone, and clears the keyboard layout's shown flag.
 */
package com.calvivia.android.yg.fragment.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardTask implements Runnable {
	final MainMenuActivity activity;

	HideKeyboardTask(MainMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);

		if (activity.searchFragment != null)
			activity.searchFragment.onKeyboardHidden();

		activity.keyboardLayout.keyboardShown = false;
	}
}
