package com.calvivia.android.yg.fragment.activity;

import android.widget.AbsListView;

import app.info.QnAInfo;
import com.calvivia.android.yg.utils.request.RequestSender;

/**
 * Loads the next Q&A page once the list is scrolled to the bottom.
 */
class QnAListScrollListener implements AbsListView.OnScrollListener {

	final QnAListActivity activity;
	
	QnAListScrollListener(QnAListActivity qnaListActivity) {
		this.activity = qnaListActivity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		int itemCount =  activity.adapter.getCount();
		
		// Only fires at the true bottom of a non-empty list, and only when no request is
		// outstanding and the last page was not short (isLastPage, set by QnAListHandler).
		if( totalItemCount != 0 && firstVisibleItem + visibleItemCount == totalItemCount && activity.isRequesting == false && activity.isLastPage == false ) {
			
			// A count that is a multiple of 20 means the last page came back full, so more may
			// exist; the last item's id becomes the cursor.
			if( itemCount % 20 == 0) {
				
				activity.isLoading = true;
				activity.isRequesting = true;
				QnAInfo info = activity.adapter.getQnA( itemCount - 1 ); 
				RequestSender.sendQnaList( activity, activity.loadingDialog, "20", activity.handler, info.getQnaId() );
				
			}
			
		}
		
	}

}
