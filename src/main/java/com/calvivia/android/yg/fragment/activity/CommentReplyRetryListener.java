/*
 * Retries reply loading by calling loadReplies with a null reference id, whereas the scroll
 * listener passes the id of the topmost reply.
 */
package com.calvivia.android.yg.fragment.activity;

import com.calvivia.android.yg.view.custom.NoItemLayout;

class CommentReplyRetryListener implements NoItemLayout.OnRetryListener {
	final CommentReplyListActivity activity;
	
	CommentReplyRetryListener(CommentReplyListActivity activity_) {
		activity = activity_;
	}

	@Override
	public void onRetry() {
		activity.loadReplies(null);
	}
}
