/*
 * Enables the send button only while the reply text holds a non-whitespace character, switching
 * its colour and its click listener together.
 */
package com.calvivia.android.yg.fragment.activity;

import com.calvivia.android.yg.R;
import com.calvivia.android.yg.view.DrawLengthEditText;

class CommentReplyTextLengthListener implements DrawLengthEditText.DrawLengthTextListener {
	final CommentReplyListActivity activity;
	
	CommentReplyTextLengthListener(CommentReplyListActivity activity_) {
		activity = activity_;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.toString().trim().length() > 0) {
			activity.sendView.setTextColor(activity.getResources().getColor(R.color.color_003));
			activity.sendView.setOnClickListener(activity);
		} else {
			activity.sendView.setTextColor(activity.getResources().getColor(R.color.color_019));
			// Clearing the listener makes taps on an empty or all-space reply do nothing, rather
			// than only look disabled.
			activity.sendView.setOnClickListener(null);
		}
	}
}
