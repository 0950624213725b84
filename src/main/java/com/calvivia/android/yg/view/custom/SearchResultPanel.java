/*
 * Controls the search result area inside a given root view: a swipe-refresh list of profile items
 * with a result count. setup looks up the views and attaches the adapter, and it must run before
 * isHidden; the other methods check for missing views. A search runs as startSearching, which
 * clears the list, then addItems for each page. onFirstPageLoaded shows the first page from the
 * top, and removeEmptyItem drops padding between pages.
 */
package com.calvivia.android.yg.view.custom;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvivia.android.yg.R;
import com.calvivia.android.yg.fragment.activity.BaseActivity;
import com.calvivia.android.yg.fragment.adapter.ProfileListAdapter;
import app.info.BaseProfileListItem;
import app.info.ProfileInfo;
import app.info.RecommandInfo;

import java.util.ArrayList;
import java.util.List;

public class SearchResultPanel {
	
	private BaseActivity activity = null;
	private View rootView = null;
	
	private RelativeLayout resultLayout = null;
	private SwipeRefreshLayout refreshLayout = null;
	private TextView countText = null;
	private ListView listView = null;
	
	private ProfileListAdapter resultAdapter = null;
	private List<BaseProfileListItem> items = new ArrayList<BaseProfileListItem>();
	
	/** True from the request of a first page until it is shown or fails. */
	private boolean searching = false;
	
	public SearchResultPanel(BaseActivity activity, View rootView) {
		this.activity = activity;
		this.rootView = rootView;
	}
	
	public void show() {
		if (resultLayout != null)
			resultLayout.setVisibility(View.VISIBLE);
	}
	
	public void setup(AbsListView.OnScrollListener scrollListener, View footerView) {
		resultLayout = (RelativeLayout) rootView.findViewById(R.id.rl_search_result);
		refreshLayout = (SwipeRefreshLayout) resultLayout.findViewById(R.id.swipe_refresh_layout);
		countText = (TextView) resultLayout.findViewById(R.id.tv_search_result_count);
		listView = (ListView) resultLayout.findViewById(R.id.lv_search_result);
		// The footer is added before setAdapter, which older platform releases require.
		listView.addFooterView(footerView);
		
		resultAdapter = new ProfileListAdapter(activity, R.layout.fragment_list_item, items, refreshLayout, 1);
		
		listView.setDivider(null);
		listView.setAdapter(resultAdapter);
		listView.setOnScrollListener(scrollListener);
	}
	
	public void updateFavorite(String favoriteState, String userId) {
		for (BaseProfileListItem item : items) {
			// Type 1 items are single profiles and type 2 items hold a group of profiles. Every
			// profile matching the user id is updated in both kinds, and other types are skipped.
			if (item.getItemType() == 1) {
				ProfileInfo tempInfo = (ProfileInfo) item;
				
				if (tempInfo.getUserId().equals(userId)) {
					tempInfo.setFavorite(favoriteState);
				}
			} else if (item.getItemType() == 2) {
				RecommandInfo tempRecommend = (RecommandInfo) item;
				
				for (ProfileInfo info : tempRecommend.getProfileList()) {
					if (info.getUserId().equals(userId)) {
						info.setFavorite(favoriteState);
					}
				}
			}
		}	
		
		if (resultAdapter != null)
			resultAdapter.notifyDataSetChanged();
	}	
	
	public void addItems(String countString, List<BaseProfileListItem> inputItems) {
		if (!TextUtils.isEmpty(countString) && countText != null)
			countText.setText(" : " + countString);
		
		items.addAll(inputItems);		
		
		if (resultAdapter != null)
			resultAdapter.notifyDataSetChanged();
	}
	
	public void hide() {
		if (resultLayout != null)
			resultLayout.setVisibility(View.GONE);		
	}
	
	public boolean isHidden() {
		// Anything but VISIBLE, including INVISIBLE, counts as hidden.
		return (resultLayout.getVisibility() == View.VISIBLE) ? false : true;
	}
	
	public SwipeRefreshLayout getRefreshLayout() {
		return refreshLayout;
	}
	
	public void scrollToTop() {
		if (listView != null) {
			// Selecting position 0 jumps to the first row without animation.
			listView.setSelection(0);
		}
	}
	
	public int getItemCount() {
		return items.size();
	}
	
	/**
	 * A new search starts: the old results are dropped.
	 */
	public void startSearching() {
		searching = true;
		items.clear();
		
		if (resultAdapter != null)
			resultAdapter.notifyDataSetChanged();
	}
	
	public void stopSearching() {
		searching = false;
	}
	
	public boolean isSearching() {
		return searching;
	}
	
	/**
	 * The first page of a search is in: the panel is shown from its top.
	 */
	public void onFirstPageLoaded() {
		searching = false;
		show();
		scrollToTop();
	}
	
	/**
	 * Removes the type-0 item that padded the previous page's odd last profile, so the next page
	 * pairs up after it. The type-0 item behind a recommendation group (type 2) stays.
	 */
	public void removeEmptyItem() {
		int last = items.size() - 1;
		// last > 0 needs at least two items, so a lone type-0 item stays. Example: [profile, type
		// 0] loses its last item, while [group, type 0] keeps it.
		if (last > 0 && items.get(last).getItemType() == 0 && items.get(last - 1).getItemType() != 2)
			items.remove(last);
	}
	
	public void clearItems() {
		// Unlike startSearching, this neither notifies the adapter nor touches the searching flag.
		items.clear();
	}
}
