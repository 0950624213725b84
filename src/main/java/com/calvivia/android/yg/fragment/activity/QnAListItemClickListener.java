/*
 * Opens QnADetailActivity for a tapped row in the QnA list, passing the row position as
 * INTENT_CURRENT_POSITION rather than the item id.
 */
package com.calvivia.android.yg.fragment.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class QnAListItemClickListener implements AdapterView.OnItemClickListener {

	final QnAListActivity activity;
	
	QnAListItemClickListener(QnAListActivity qnaListActivity) {
		this.activity = qnaListActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Intent intent = new Intent( activity, QnADetailActivity.class );
		intent.putExtra( "INTENT_CURRENT_POSITION", position );
		activity.startActivity(intent);

	}

}
