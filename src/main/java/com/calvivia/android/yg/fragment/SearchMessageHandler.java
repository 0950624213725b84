/*
 * Handles SearchFragment's reply messages by msg.what: 10011 brings the keyword list for the
 * bottom area, 10012 a page of profile results for the top list, and 10114 auto-complete keywords
 * for the adapter. Each body is read from a Bundle under "MSG_BODY_DATA" and parsed from JSON with
 * Gson, retCode 1 meaning success. On failure an error dialog is shown and, where nothing is
 * listed, the empty layout appears with a retry listener. The 10012 branch writes the paging state
 * (page, userId, endReached, isLoading) that SearchScrollListener reads.
 */
package com.calvivia.android.yg.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.calvivia.android.yg.R;
import com.calvivia.android.yg.dialog.DefaultDialog;
import com.calvivia.android.yg.fragment.adapter.SearchKeywordAdapter;
import app.info.BaseProfileListItem;
import com.calvivia.android.yg.utils.socket.parse.ParseAutoKeyWord;
import com.calvivia.android.yg.utils.socket.parse.ParseProfileList;
import com.calvivia.android.yg.utils.socket.parse.ParseSearchKeyword;

import java.util.ArrayList;

class SearchMessageHandler extends Handler {

	final SearchFragment fragment;
	
	SearchMessageHandler(final SearchFragment vFragment) {
		this.fragment = vFragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		Bundle bundle = null;
		String msgBody = null;
		
		// Message codes not listed here fall through and are ignored.
		switch (msg.what) {
		case 10011:
			bundle = (Bundle)msg.obj;
			if (bundle != null && bundle.containsKey("MSG_BODY_DATA")) {
				msgBody = bundle.getString("MSG_BODY_DATA");
				ParseSearchKeyword keyword = new Gson().fromJson(msgBody, ParseSearchKeyword.class);
				if (keyword.getRetCode() == 1) {
					if (fragment.bottomHelper != null) {
						fragment.bottomHelper.bindSearchResult(keyword);
						// An empty keyword list after binding shows empty state type 0 with retry;
						// otherwise an empty layout left over from an earlier reply is hidden.
						if (fragment.bottomHelper.getKeywordList().size() == 0) {
							fragment.noItemLayout.showState(0, null);
							fragment.noItemLayout.setOnRetryListener(fragment.emptyRetryListener);
							fragment.noItemLayout.setVisibility(View.VISIBLE);
						} else {
							if (fragment.noItemLayout.getVisibility() == View.VISIBLE) fragment.noItemLayout.setVisibility(View.GONE);
							fragment.bottomHelper.showKeywords();
						}
					}
				} else {
					// retcode가 1이 아닐 경우
					DefaultDialog.create(fragment.activity, null, fragment.getString(R.string.common_error_pop_up) + "(" + keyword.getRetCode() + ")", fragment.getString(R.string.cm_ok), null, true, null, null).show();
					// After the error dialog the empty layout offers retry, and stopSearching ends
					// the bottom helper's searching state.
					if (fragment.bottomHelper != null) {
						fragment.noItemLayout.showState(0, null);
						fragment.noItemLayout.setOnRetryListener(fragment.emptyRetryListener);
						fragment.noItemLayout.setVisibility(View.VISIBLE);
						fragment.bottomHelper.stopSearching();
					}
				}
			} else {
				// MSG_BODY_DATA가 없을 경우
				DefaultDialog.create(fragment.activity, null, fragment.getString(R.string.common_error_pop_up), fragment.getString(R.string.cm_ok), null, true, null, null).show();
				if (fragment.bottomHelper != null) {
					fragment.noItemLayout.showState(0, null);
					fragment.noItemLayout.setOnRetryListener(fragment.emptyRetryListener);
					fragment.noItemLayout.setVisibility(View.VISIBLE);
					fragment.bottomHelper.stopSearching();
				}
			}
			
			// Runs for every 10011 outcome, so the bottom swipe spinner started by
			// HotKeywordRefreshListener always stops.
			if (fragment.bottomRefreshLayout != null) fragment.bottomRefreshLayout.setRefreshing(false);
			
			fragment.refreshView();
			break;
		case 10012:
			bundle = (Bundle)msg.obj;
			
			// Footer and bottom searching state are cleared before parsing, so they reset even
			// when the reply is an error.
			fragment.footerProgress.setVisibility(View.GONE);// 무한 스크롤 footer progress 제거
			if (fragment.bottomHelper != null) fragment.bottomHelper.stopSearching();
			
			if (bundle != null && bundle.containsKey("MSG_BODY_DATA")) {
				// An empty userId means no page cursor exists yet, so this reply is the first page
				// and the top helper enters searching state first.
				if (TextUtils.isEmpty(fragment.userId)) fragment.topHelper.startSearching();
				msgBody = bundle.getString("MSG_BODY_DATA");
				ParseProfileList item = new Gson().fromJson(msgBody, ParseProfileList.class);
				if (item.getRetCode() == 1) {
					item.setLimitSize(20);
					ArrayList<BaseProfileListItem> newItem = item.makeResultData();
					// page advances only when rows arrive; an empty page instead sets endReached
					// so scrolling stops requesting.
					if (newItem.size() > 0) {
						if (fragment.noItemLayout.getVisibility() == View.VISIBLE) fragment.noItemLayout.setVisibility(View.GONE);
						fragment.page++;
						if (fragment.topHelper != null) {
							// top listview 결과 값을 setting
							fragment.topHelper.removeEmptyItem();
							fragment.topHelper.addItems(item.getTotalCount(), newItem);
							if (TextUtils.isEmpty(fragment.userId)) fragment.topHelper.onFirstPageLoaded();
						}
						// The last profile id becomes the cursor for the next page, also stored in
						// requestInfo; SearchScrollListener pages only while userId is non-empty.
						fragment.userId = item.getLastProfileId();
						if (fragment.requestInfo != null) {
							fragment.requestInfo.setUserId(fragment.userId);
						}
						fragment.endReached = item.isLast;// 마지막 페이지 여부 설정
					} else {
						fragment.endReached = true;
					}
					// Checked after both success branches, so a first page with zero rows shows
					// empty state type 1 without a retry button, whereas error paths use type 0
					// with retry.
					if (fragment.topHelper != null && fragment.topHelper.getItemCount() == 0) {
						fragment.noItemLayout.showState(1, null);// layout 변경
						fragment.noItemLayout.setOnRetryListener(null);// 버튼 리스너 삭제
						fragment.noItemLayout.setVisibility(View.VISIBLE);
						fragment.topHelper.stopSearching();// searching status를 false로 변경
					}
				} else {
					// retcode가 1이 아닐 경우
					DefaultDialog.create(fragment.activity, null, fragment.getString(R.string.common_error_pop_up) + "(" + item.getRetCode() + ")", fragment.getString(R.string.cm_ok), null, true, null, null).show();
					if (fragment.topHelper != null && fragment.topHelper.getItemCount() == 0) {// top listview에 아이템이 없는 경우 empty 처리
						fragment.noItemLayout.showState(0, null);// layout 변경
						fragment.noItemLayout.setOnRetryListener(fragment.emptyRetryListener);// 버튼 리스너 설정
						fragment.noItemLayout.setVisibility(View.VISIBLE);
						fragment.topHelper.stopSearching();// searching status를 false로 변경
					}
				}
			} else {
				// MSG_BODY_DATA가 없을 경우
				DefaultDialog.create(fragment.activity, null, fragment.getString(R.string.common_error_pop_up), fragment.getString(R.string.cm_ok), null, true, null, null).show();

				// As on an error retCode, results already shown stay in place of the empty layout.
				if (fragment.topHelper != null && fragment.topHelper.getItemCount() == 0) {
					fragment.noItemLayout.showState(0, null);// layout 변경
					fragment.noItemLayout.setOnRetryListener(fragment.emptyRetryListener);// 버튼 리스너 설정
					fragment.noItemLayout.setVisibility(View.VISIBLE);
					fragment.topHelper.stopSearching();// searching status를 false로 변경
				}
			}

			// Cleared whatever the outcome, so a failed page does not block scroll paging.
			fragment.isLoading = false;// 무한스크롤 처리를 위한 loading 값 false
			// Stops the top spinner started by pull-to-refresh or retry, whatever the outcome.
			if (fragment.topRefreshLayout != null) fragment.topRefreshLayout.setRefreshing(false);
			break;
		case 10114:
			bundle = (Bundle)msg.obj;
			if (bundle != null && bundle.containsKey("MSG_BODY_DATA")) {
				msgBody = bundle.getString("MSG_BODY_DATA");
				ParseAutoKeyWord keywords = new Gson().fromJson(msgBody, ParseAutoKeyWord.class);
				if (keywords.getRetCode() == 1) {
					// The adapter is created lazily on the first successful auto-complete reply,
					// bound to the fragment's listView with an empty list; failed replies change
					// nothing.
					if (fragment.adapter == null) fragment.adapter = new SearchKeywordAdapter(fragment.getActivity(), new ArrayList<>(), fragment.listView);
					fragment.adapter.setKeywordsAndHighlight(keywords.getKeywordList(), keywords.getKeyword());
				}
			}
			break;
		}
	}
}
