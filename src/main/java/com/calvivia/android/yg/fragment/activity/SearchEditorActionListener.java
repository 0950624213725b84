package com.calvivia.android.yg.fragment.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.calvivia.android.yg.R;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final MainMenuActivity activity;

	SearchEditorActionListener(MainMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Handles both the Done action and a hardware Enter key (its key-down only, not the key-up
		// as well); event may be null for IME actions.
		if ((actionId == EditorInfo.IME_ACTION_DONE) || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN))) {
			// Cancels a pending suggestion search so it does not run after the full search.
			activity.handler.removeMessages(60010);
			if (activity.searchFragment != null) {
				activity.searchFragment.onKeyboardHidden();
				activity.keyboardLayout.keyboardShown = false;
				activity.searchOptionView.setVisibility(View.GONE);
				activity.searchLeftButton.setBackgroundResource(R.drawable.search_ico_back);
				if (activity.searchFragment != null)
					activity.searchFragment.setMode(2);
				activity.searchFragment.search(activity.searchEdit.getText().toString(), true, true);
			}
		}
		// Returning false lets the default editor handling continue.
		return false;
	}
}
