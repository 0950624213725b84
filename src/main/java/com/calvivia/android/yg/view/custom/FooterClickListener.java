/*
 * Routes clicks in the keyword footer. A period tab moves the page indicator to that period's
 * first page. A keyword row broadcasts its keyword so that a search can be set from it.
 */
package com.calvivia.android.yg.view.custom;

import android.content.Intent;
import android.view.View;

import com.calvivia.android.yg.R;

class FooterClickListener implements View.OnClickListener {
	final SearchHomeFooter footer;
	
	FooterClickListener(SearchHomeFooter footer) {
		this.footer = footer;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_realtime :
			// The indices come from bindSearchKeywords, which lays the periods out as consecutive
			// pages.
			footer.indicator.setCurrentItem(footer.realtimeIndex);
			break;

		case R.id.tv_thisweek :
			footer.indicator.setCurrentItem(footer.weeklyIndex);
			break;

		case R.id.tv_thismonth :
			footer.indicator.setCurrentItem(footer.monthlyIndex);
			break;
			
		case R.id.search_home_item_1 :
		case R.id.search_home_item_2 :
		case R.id.search_home_item_3 :
		case R.id.search_home_item_4 :
		case R.id.search_home_item_5 :
			String keyword = (String) v.getTag();
			
			Intent searchIntent = new Intent();
			searchIntent.setAction("ACTION_SET_SEARCH_KEYWORD");
			searchIntent.putExtra("INTENT_SEARCH_KEYWORD", keyword);
			footer.context.sendBroadcast(searchIntent);
			
			break;

		default :
			break;
		}
	}
}
