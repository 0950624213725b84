package com.calvivia.android.yg.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/**
 * Passes the keyword of a tapped row from the fragment's adapter to the fragment's listener
 * through onKeywordChanged.
 */
class KeywordClickListener implements OnItemClickListener {

	final SearchFragment fragment;
	
	KeywordClickListener(SearchFragment vFragment) {
		this.fragment = vFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (fragment.listener != null) {
			// Nothing happens when getKeywordAt returns null for the tapped position.
			if (fragment.adapter != null && fragment.adapter.getKeywordAt(position) != null)
				fragment.listener.onKeywordChanged(fragment.adapter.getKeywordAt(position).getKeyword());
		}
	}
}
