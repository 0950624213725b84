package com.calvivia.android.yg.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.calvivia.android.yg.R;

/**
 * Dispatches clicks by view id: reset restores the search box filters, apply reruns the current
 * keyword search, and the five home items search the keyword held in their tag.
 */
class SearchButtonClickListener implements OnClickListener {

	final SearchFragment fragment;
	
	SearchButtonClickListener(final SearchFragment vFragment) {
		this.fragment = vFragment;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = null;
		String keyword = null;
		
		switch (v.getId()) {
		case R.id.btn_reset:
			if (fragment.searchBox != null) fragment.searchBox.setupFilters();
			break;
		case R.id.btn_apply:
			if (fragment.searchBox != null) {
				fragment.search(fragment.keyword, true, true);
			}
			break;
		case R.id.search_home_item_1:
		case R.id.search_home_item_2:
		case R.id.search_home_item_3:
		case R.id.search_home_item_4:
		case R.id.search_home_item_5:
			// The view's tag must be a String; a null tag passes a null keyword both to search and
			// to the broadcast extra.
			keyword = (String)v.getTag();
			fragment.search(keyword, true, true);
			// 검색어 키워드 broadcast로 전송
			intent = new Intent();
			intent.setAction("ACTION_SET_SEARCH_KEYWORD");
			intent.putExtra("INTENT_SEARCH_KEYWORD", keyword);
			fragment.getActivity().sendBroadcast(intent);
			break;
		}
	}
}
