package com.calvivia.android.yg.fragment.activity;

import com.calvivia.android.yg.utils.request.RequestSender;
import com.calvivia.android.yg.view.custom.NoItemLayout;

/**
 * Retrying reloads the Q&A list from the start, since an empty cursor is passed.
 */
class QnAListRetryListener implements NoItemLayout.OnRetryListener {

	final QnAListActivity activity;
	
	QnAListRetryListener(QnAListActivity qnaListActivity) {
		
		this.activity = qnaListActivity;
		
	}

	@Override
	public void onRetry() {

		activity.isLoading = false;
		// isRequesting stays true until the response arrives, which keeps the scroll listener from
		// sending a second request.
		activity.isRequesting = true;
		RequestSender.sendQnaList(activity, activity.loadingDialog, "20", activity.handler, "");

	}

}
