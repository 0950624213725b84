/*
 * Splits a flat list of search keywords into pager pages of five, so page p shows items 5p through
 * 5p+4 in five fixed slots of one layout. Each visible slot is tagged with its keyword string and
 * wired to the shared click listener. An item whose type is 0 leaves its slot invisible but still
 * taking up space. getItemPosition returns POSITION_NONE, so the pager rebuilds every page
 * whenever notifyDataSetChanged is called.
 */
package com.calvivia.android.yg.fragment.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvivia.android.yg.R;
import app.info.SearchKeywordInfo;

import java.util.List;

public class SearchHomePagerAdapter extends PagerAdapter
{
	/******************************** VARIABLES ************************************/
	private Context context = null;
	private LayoutInflater inflater = null;
	private List<SearchKeywordInfo> keywords = null;
	
	private OnClickListener clickListener = null;
	
	public SearchHomePagerAdapter(Context context, List<SearchKeywordInfo> items, OnClickListener clickListener)
	{
		this.context = context;
		keywords = items;
		this.clickListener = clickListener;
		
		inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Maps a slot index from 0 to 4 onto its layout id. Any other index falls back to the first
	 * slot.
	 */
	private int getSlotViewId(int index) {
		int slotId = R.id.search_home_item_1;
		switch(index) {
			case 0:
				slotId = R.id.search_home_item_1;
				break;
			case 1:
				slotId = R.id.search_home_item_2;
				break;
			case 2:
				slotId = R.id.search_home_item_3;
				break;
			case 3:
				slotId = R.id.search_home_item_4;
				break;
			case 4:
				slotId = R.id.search_home_item_5;
				break;
		}
		return slotId;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View pageView = inflater.inflate(R.layout.fragment_search_home_item, null);
		
		// Five is the fixed number of slots per page. It must match getSlotViewId and the divisor
		// in getCount.
		LinearLayout[] slotViews  = new LinearLayout[5];
		TextView[]     rankViews  = new TextView[5];
		TextView[]     nameViews  = new TextView[5];
		TextView[]     arrowViews = new TextView[5];
		TextView[]     stateViews = new TextView[5];
		
		SearchKeywordInfo info = null;
		for(int i = 0; i < 5; i++) {
			slotViews[i] = (LinearLayout)pageView.findViewById(getSlotViewId(i));
			rankViews[i]  = (TextView)slotViews[i].findViewById(R.id.tv_rank);
			nameViews[i]  = (TextView)slotViews[i].findViewById(R.id.tv_name);
			arrowViews[i] = (TextView)slotViews[i].findViewById(R.id.tv_rank_arrow);
			stateViews[i] = (TextView)slotViews[i].findViewById(R.id.tv_rank_state);
			
			// Reads index position*5 + i, so slot 3 on page 2 reads item 13. getCount keeps this
			// index inside the list.
			info = keywords.get(position*5 + i);
			if(info.getItemType() == 0) {
				// INVISIBLE, rather than GONE, keeps the empty slot's space, so the other slots do
				// not shift.
				slotViews[i].setVisibility(View.INVISIBLE);
			} else {
				slotViews[i].setOnClickListener(clickListener);
				slotViews[i].setTag(info.getKeyword());
				slotViews[i].setVisibility(View.VISIBLE);
				// The number in the rank field comes from getRankState, while the arrow and badge
				// below are driven by getRank.
				rankViews[i].setText(String.valueOf(info.getRankState()));
				nameViews[i].setText(info.getKeyword());
				// Here "9999" is tested before the minus sign. "0" shows NEW, "9999" shows a dash
				// with no arrow, "-4" shows a down arrow and "4", and anything else shows an up
				// arrow and the value as given.
				if("0".equals(info.getRank())) { //new
					arrowViews[i].setVisibility(View.GONE);
					stateViews[i].setTextColor(context.getResources().getColor(R.color.color_004));
					stateViews[i].setText("NEW");
				} else if("9999".equals(info.getRank())) {
					arrowViews[i].setVisibility(View.GONE);
					stateViews[i].setText("-");
					stateViews[i].setTextColor(context.getResources().getColor(R.color.color_008));
				} else {
					arrowViews[i].setVisibility(View.VISIBLE);
					if("-".equals(info.getRank().substring(0, 1))) {
						arrowViews[i].setText("↓");
						arrowViews[i].setTextColor(context.getResources().getColor(R.color.color_008));
						stateViews[i].setText(info.getRank().substring(1, info.getRank().length()));
						stateViews[i].setTextColor(context.getResources().getColor(R.color.color_008));
					} else {
						arrowViews[i].setText("↑");
						arrowViews[i].setTextColor(context.getResources().getColor(R.color.color_002));
						stateViews[i].setText(info.getRank());
						stateViews[i].setTextColor(context.getResources().getColor(R.color.color_002));
					}
				}				
			} 
		}

		((ViewPager)container).addView(pageView, 0);
		
		// The page view itself is the key object. isViewFromObject compares it by identity, and
		// destroyItem removes that same view from the pager.
		return pageView;
	}

	@Override
	public void destroyItem(View container, int position, Object object) 
	{
		((ViewPager)container).removeView((View)object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) 
	{
		return view == object;
	}

	/**
	 * Every page is rebuilt on notifyDataSetChanged, since the keyword list is refilled in place.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		// Integer division drops leftovers: 12 keywords make 2 pages, and the last two keywords
		// are never shown.
		return keywords.size()/5;
	}

}
