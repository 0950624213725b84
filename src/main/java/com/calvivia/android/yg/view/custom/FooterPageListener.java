/*
 * Keeps the period tabs' colors in step with the keyword pager. When a page is selected, the
 * period of its first keyword decides which tab is highlighted. It reads the flattened keyword
 * list that SearchHomeFooter builds, in which each period fills whole pages of five.
 */
package com.calvivia.android.yg.view.custom;

import android.support.v4.view.ViewPager;

import com.calvivia.android.yg.R;
import app.info.SearchKeywordInfo;

class FooterPageListener implements ViewPager.OnPageChangeListener {

	final SearchHomeFooter footer;

	FooterPageListener(SearchHomeFooter footer) {
		this.footer = footer;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// each page shows five keywords
		int index = 5 * position;

		// A page past the end of the list leaves the colors as they were. Example: realtime with 7
		// keywords is padded to 10 entries on pages 0 and 1. Selecting page 2 then reads entry 10,
		// which is the first weekly keyword, and highlights the weekly tab.
		if (footer.keywords.size() > index) {
			SearchKeywordInfo tempInfo = footer.keywords.get(index);
			if (tempInfo.getItemType() == 1) {
				footer.realtimeTab.setTextColor(footer.context.getResources().getColor(R.color.color_002));				
				footer.weeklyTab.setTextColor(footer.context.getResources().getColor(R.color.color_008));				
				footer.monthlyTab.setTextColor(footer.context.getResources().getColor(R.color.color_008));				
			} else if (tempInfo.getItemType() == 2) {
				footer.realtimeTab.setTextColor(footer.context.getResources().getColor(R.color.color_008));				
				footer.weeklyTab.setTextColor(footer.context.getResources().getColor(R.color.color_002));				
				footer.monthlyTab.setTextColor(footer.context.getResources().getColor(R.color.color_008));				
			} else if (tempInfo.getItemType() == 3) {
				footer.realtimeTab.setTextColor(footer.context.getResources().getColor(R.color.color_008));				
				footer.weeklyTab.setTextColor(footer.context.getResources().getColor(R.color.color_008));				
				footer.monthlyTab.setTextColor(footer.context.getResources().getColor(R.color.color_002));				
			} else {
				footer.realtimeTab.setTextColor(footer.context.getResources().getColor(R.color.color_008));
				footer.weeklyTab.setTextColor(footer.context.getResources().getColor(R.color.color_008));
				footer.monthlyTab.setTextColor(footer.context.getResources().getColor(R.color.color_008));
			}
		}
	}	

	@Override
	public void onPageScrollStateChanged(int state) {
	}
	
}
