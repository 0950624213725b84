/*
 * Shows the submit view only while the comment has visible text, and keeps a trimmed-length
 * counter against 500.
 */
package com.calvivia.android.yg.fragment.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.calvivia.android.yg.utils.AnimationHelper;

class CommentWriteTextWatcher implements TextWatcher {
	final CommentWriteActivity activity;
	
	CommentWriteTextWatcher(CommentWriteActivity activity_) {
		activity = activity_;
	}

	@Override
	public void afterTextChanged(Editable s) { }

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) { }

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads the input field itself rather than s; text that is only whitespace counts as empty
		// and fades the submit view out.
		if (activity.contentInput.getText().toString().trim().length() == 0) {
			AnimationHelper.fadeOut(activity, activity.submitView);
		} else {
			AnimationHelper.fadeIn(activity, activity.submitView);
		}
		
		// Counts trimmed characters, so "  hi " shows "2 / 500"; this watcher only displays the
		// limit and does not enforce it.
		activity.lengthView.setText(String.format("%d / %d", activity.contentInput.getText().toString().trim().length(), 500));
	}
}
