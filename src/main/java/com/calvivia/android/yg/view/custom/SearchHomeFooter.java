/*
 * Footer view of the search home screen that pages ranked keywords five at a time, in realtime,
 * weekly and monthly periods with one tab each. bindSearchKeywords flattens the three lists into
 * one shared list, padded so that each period fills whole pages, and records each period's first
 * page. The pager adapter, FooterClickListener and FooterPageListener read that list and those
 * indices. collapse and expand hide and restore the pager by changing its height.
 */
package com.calvivia.android.yg.view.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvivia.android.yg.R;
import com.calvivia.android.yg.fragment.adapter.SearchHomePagerAdapter;
import app.info.SearchKeywordInfo;
import com.calvivia.android.yg.utils.socket.parse.ParseSearchKeyword;
import com.calvivia.android.yg.view.viewpagerindicator.CirclePageIndicator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SearchHomeFooter extends LinearLayout {

	Context context = null;
	
	private ViewPager keywordPager = null;
	private SearchHomePagerAdapter keywordAdapter = null;
	/**
	 * Flattened keyword list shared with the adapter. It is cleared and refilled in place and
	 * never reassigned, so the adapter keeps seeing the current contents.
	 */
	List<SearchKeywordInfo> keywords = new ArrayList<SearchKeywordInfo>();
	CirclePageIndicator indicator = null;
	
	TextView realtimeTab = null;
	private View firstDivider = null;
	TextView weeklyTab = null;
	private View secondDivider = null;
	TextView monthlyTab = null;
	
	private TextView refreshTimeText = null;
	
	/**
	 * Height saved by collapse for expand to restore; 0 means nothing has been saved yet.
	 */
	private int savedPagerHeight = 0;
	
	/**
	 * First pager page of each period, set by bindSearchKeywords; -1 until that period has had
	 * keywords.
	 */
	int realtimeIndex = -1;
	int weeklyIndex = -1;
	int monthlyIndex = -1;
	
	public SearchHomeFooter(Context context) {
		super(context);
		this.context = context;
		initViews();
	}
	
	private void initViews() {

		LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		inflater.inflate(R.layout.fragment_search_home_footer, this, true);
		
		keywordPager = (ViewPager) findViewById(R.id.vp_keyword_pager);
		indicator = (CirclePageIndicator) findViewById(R.id.ic_keyword);
		realtimeTab = (TextView) findViewById(R.id.tv_realtime);
		firstDivider = findViewById(R.id.v_bar_1);
		weeklyTab = (TextView) findViewById(R.id.tv_thisweek);
		secondDivider = findViewById(R.id.v_bar_2);
		monthlyTab = (TextView) findViewById(R.id.tv_thismonth);
		refreshTimeText = (TextView) findViewById(R.id.tv_refresh_time);		
		
		keywordAdapter = new SearchHomePagerAdapter(context, keywords, tabClickListener);
		keywordPager.setAdapter(keywordAdapter);
		indicator.setViewPager(keywordPager);
		indicator.setOnPageChangeListener(pageListener);
		indicator.setCurrentItem(0);
		
		// Tabs and dividers stay hidden until bindSearchKeywords finds data for them. Realtime
		// starts highlighted, matching page 0.
		realtimeTab.setTextColor(context.getResources().getColor(R.color.color_002));
		weeklyTab.setTextColor(context.getResources().getColor(R.color.color_008));
		monthlyTab.setTextColor(context.getResources().getColor(R.color.color_008));
		realtimeTab.setVisibility(View.GONE);
		weeklyTab.setVisibility(View.GONE);
		monthlyTab.setVisibility(View.GONE);
		firstDivider.setVisibility(View.GONE);
		secondDivider.setVisibility(View.GONE);
		
		realtimeTab.setOnClickListener(tabClickListener);
		weeklyTab.setOnClickListener(tabClickListener);
		monthlyTab.setOnClickListener(tabClickListener);
	}	
	
	public void bindSearchKeywords(ParseSearchKeyword input) {
		
		/* bind Text */
		if (refreshTimeText != null
				&& !TextUtils.isEmpty(input.getUpdateDate())
				&& !TextUtils.isEmpty(input.getUpdateTime())) {
			
			String dateString = "";
			try {
				
				SimpleDateFormat inDate = new SimpleDateFormat("yyyyMMddHHmmss");
				SimpleDateFormat outDate = new SimpleDateFormat("yyyy.MM.dd hh:mm a");
				
				// Date and time are joined and parsed as yyyyMMddHHmmss, then shown as yyyy.MM.dd
				// hh:mm with a day-period marker. If parsing fails, the text is set to empty.
				dateString = outDate.format(inDate.parse(input.getUpdateDate() + input.getUpdateTime()));
				
			} catch (ParseException e) {}
			
			refreshTimeText.setText(dateString);
		}
		
		/* 키워드 바인딩 */
		int realPageCount = 0;
		// Pages taken by the realtime and weekly keywords, used to place the next period's first
		// page. Monthly needs no count because it comes last.
		int weekPageCount = 0;
		
		keywords.clear();
		if (input.getRealtimeList() != null && input.getRealtimeList().size() > 0) {
			if (input.getRealtimeList().size() > 5) {
				realPageCount = 2;
			} else {
				realPageCount = 1;
			}
			realtimeIndex = 0;

			// Pads the period to whole pages of five with type-0 entries and gives real items
			// their period type and a rank starting at 1. Up to 5 items yield 5 entries, 6 to 10
			// yield 10, and later items are dropped. Example: 3 items add entries 0-2 and two
			// fillers, then the loop stops at i == 5.
			for (int i = 0 ; i < 10 ; i++) {
				if (i < input.getRealtimeList().size()) {
					SearchKeywordInfo tempInfo = input.getRealtimeList().get(i);
					tempInfo.setItemType(1);
					tempInfo.setRankState(i + 1);
					keywords.add(tempInfo);
				} else if (i == 5) {
					break;
				} else {
					keywords.add(new SearchKeywordInfo(0));
				}
			}
			realtimeTab.setVisibility(View.VISIBLE);
		} else {
			realtimeTab.setVisibility(View.GONE);
		}
		
		if (input.getWeeklyList() != null && input.getWeeklyList().size() > 0) {
			if (input.getWeeklyList().size() > 5) {
				weekPageCount = 2;
			} else {
				weekPageCount = 1;
			}
			// Example: 7 realtime keywords take pages 0 and 1, so weekly starts on page 2.
			weeklyIndex = realPageCount;
			
			for (int i = 0 ; i < 10 ; i++) {
				if (i < input.getWeeklyList().size()) {
					SearchKeywordInfo tempInfo = input.getWeeklyList().get(i);
					tempInfo.setItemType(2);
					tempInfo.setRankState(i+1);
					keywords.add(tempInfo);
				} else if (i == 5) {
					break;
				} else {
					keywords.add(new SearchKeywordInfo(0));
				}
			}
			weeklyTab.setVisibility(View.VISIBLE);
			// The first divider shows only when both the realtime and weekly tabs are visible.
			if (realtimeTab.getVisibility() == View.VISIBLE) {
				firstDivider.setVisibility(View.VISIBLE);
			} else {
				firstDivider.setVisibility(View.GONE);
			}
		} else {
			weeklyTab.setVisibility(View.GONE);
			firstDivider.setVisibility(View.GONE);
		}
		
		if (input.getMonthlyList() != null && input.getMonthlyList().size() > 0) {
			// Example: 2 realtime pages and 1 weekly page put monthly on page 3.
			monthlyIndex = realPageCount + weekPageCount;
			
			for (int i = 0 ; i < 10 ; i++) {
				if (i < input.getMonthlyList().size()) {
					SearchKeywordInfo tempInfo = input.getMonthlyList().get(i);
					tempInfo.setItemType(3);
					tempInfo.setRankState(i+1);
					keywords.add(tempInfo);
				} else if (i == 5) {
					break;
				} else {
					keywords.add(new SearchKeywordInfo(0));
				}
			}
			monthlyTab.setVisibility(View.VISIBLE);
			if (realtimeTab.getVisibility() == View.VISIBLE || weeklyTab.getVisibility() == View.VISIBLE) {
				secondDivider.setVisibility(View.VISIBLE);
			} else {
				secondDivider.setVisibility(View.GONE);
			}
		} else {
			monthlyTab.setVisibility(View.GONE);
			secondDivider.setVisibility(View.GONE);
		}

		if (keywordAdapter != null) {
			keywordAdapter.notifyDataSetChanged();
		}		
	}
	
	public void expand() {
		// Before any collapse there is no saved height, so nothing happens.
		if (keywordPager != null && savedPagerHeight != 0) {
			ViewGroup.LayoutParams params = keywordPager.getLayoutParams();
			params.height = savedPagerHeight;
			keywordPager.setLayoutParams(params);
		}
	}
	
	public void collapse() {
		if (keywordPager != null) {
			ViewGroup.LayoutParams params = keywordPager.getLayoutParams();
			// The check keeps a second collapse from overwriting the saved height with 0.
			// WRAP_CONTENT and MATCH_PARENT are negative, so they are saved and restored too.
			if (params.height != 0) {
				savedPagerHeight = params.height;	
			}
			params.height = 0;
			
			keywordPager.setLayoutParams(params);
		}
	}
	
	/**
	 * Field initializers run before the constructor body calls initViews, so both listeners exist
	 * when initViews hands them to the adapter, indicator and tabs.
	 */
	private OnClickListener tabClickListener = new FooterClickListener(this);
	
	private ViewPager.OnPageChangeListener pageListener = new FooterPageListener(this);
	
	public List<SearchKeywordInfo> getKeywords() {
		return keywords;
	}
}
