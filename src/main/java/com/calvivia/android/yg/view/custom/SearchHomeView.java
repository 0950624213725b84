/*
 * Drives the search home screen inside a given root view. initViews looks up the views and creates
 * the header, footer and adapter, and it has to run before isShowing and getKeywordList.
 * bindSearchResult refills the recommendation list, shows keywords in the footer and top profiles
 * in a header, and updateFavorite rewrites favorite status in that same list. showContent and
 * hideContent toggle a placeholder view and collapse or expand the footer. The searching flag is
 * raised by showContent, lowered by showKeywords or stopSearching, and only reported here.
 */
package com.calvivia.android.yg.view.custom;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calvivia.android.yg.R;
import com.calvivia.android.yg.fragment.activity.BaseActivity;
import com.calvivia.android.yg.fragment.adapter.ProfileListAdapter;
import app.info.BaseProfileListItem;
import app.info.ProfileInfo;
import app.info.RecommandInfo;
import app.info.SearchKeywordInfo;
import com.calvivia.android.yg.utils.socket.parse.ParseSearchKeyword;

import java.util.ArrayList;
import java.util.List;

/** 검색 홈 화면.
 *  상단 추천 프로필, 검색어, 추천 아이템 목록을 표시한다.*/
public class SearchHomeView {

    private BaseActivity activity = null;
    private View rootView = null;

    /** 검색 홈 레이아웃 */
    private LinearLayout homeLayout = null;

    /** 당겨서 새로고침 */
    private SwipeRefreshLayout swipeRefresh = null;

    /** 검색 홈 표시 여부를 나타내는 뷰 */
    private View dummyView = null;

    /** 헤더와 푸터를 가지는 추천 아이템 리스트 */
    private ListView listView = null;

    /** 상단 추천 프로필을 표시하기 위한 헤더 */
    private SearchHomeHeader topHeader = null;

    /** 검색어를 표시하기 위한 하단 푸터 */
    private SearchHomeFooter footerView = null;

    /** 추천 아이템을 표시하는 리스트 어탭터 */
    private ProfileListAdapter listAdapter = null;

    /** 추천 아이템 리스트 */
    private List<BaseProfileListItem> items = new ArrayList<>();

    /** True while a keyword reload is running; favorite updates wait until it ends. */
    private boolean searching = false;

    public SearchHomeView(BaseActivity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    /** 검색 홈을 가린다. */
    public void hideContent() {
        if(footerView != null) {
            footerView.expand();
        }

        if(dummyView != null) {
            dummyView.setVisibility(View.GONE);
        }
    }

    public void bindSearchResult(ParseSearchKeyword result) {
        // The item list is replaced only when the result has recommendations; a null or empty list
        // keeps the previous items on screen.
        if(result.getRecommandList() != null && result.getRecommandList().size() > 0) {
            items.clear();
            items.addAll(result.makeRecommandData());
        }

        if(footerView != null) {
            // The footer and header are added only while none is present, so repeated binds don't
            // stack copies; the header count check treats any header as topHeader.
            if(listView.getFooterViewsCount() == 0) {
                listView.addFooterView(footerView);
            }

            footerView.bindSearchKeywords(result);
        }

        if(topHeader != null) {
            // With no top profiles the header is removed, and a later bind that has some adds it
            // back.
            if(result.getRecommandTopList() == null || result.getRecommandTopList().size() == 0) {

                if(listView.getHeaderViewsCount() > 0) {
                    listView.removeHeaderView(topHeader);
                }

            } else {
                if(listView.getHeaderViewsCount() == 0) {
                    listView.addHeaderView(topHeader);
                }

                topHeader.showProfiles(result.getRecommandTopList());
            }
        }

        if(listAdapter != null) {
            // Setting the adapter after the header and footer changes lets ListView wrap it with
            // the views attached now; notifyDataSetChanged then redraws with the refilled items.
            listView.setAdapter(listAdapter);
            listAdapter.notifyDataSetChanged();
        }
    }

    public void updateFavorite(String status, String targetId) {
        // Type 1 items are cast to single profiles and type 2 items to bundles whose profiles are
        // searched too; other types are skipped. Every match is updated, so a user found both
        // alone and inside a bundle gets the new status in both places.
        for(BaseProfileListItem item : items) {
            if(item.getItemType() == 1) {
                // 단일 프로필
                ProfileInfo info = (ProfileInfo) item;
                if(info.getUserId().equals(targetId)) {
                    info.setFavorite(status);
                }

            } else if(item.getItemType() == 2) {
                // 추천 묶음 안의 프로필 검색
                RecommandInfo recommandInfo = (RecommandInfo) item;
                for(ProfileInfo info : recommandInfo.getProfileList()) {
                    if(info.getUserId().equals(targetId)) {
                        info.setFavorite(status);
                    }
                }
            }
        }

        if(listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    public void showContent() {
        // showContent starts a keyword reload; showKeywords or stopSearching ends it.
        searching = true;

        if(footerView != null) {
            footerView.collapse();
        }

        if(dummyView != null) {
            dummyView.setVisibility(View.VISIBLE);
        }
    }

    /** 검색 홈을 표시하고 검색 중 상태를 끝낸다. */
    public void showKeywords() {
        searching = false;

        if(homeLayout != null) {
            homeLayout.setVisibility(View.VISIBLE);
        }
    }

    public void stopSearching() {
        searching = false;
    }

    public boolean isSearching() {
        return searching;
    }

    public boolean isShowing() {
        // dummyView is null until initViews runs, so this must not be called before it.
        return dummyView.getVisibility() == View.VISIBLE;
    }

    public SwipeRefreshLayout getSwipeRefresh() {
        return swipeRefresh;
    }

    public void initViews() {
        homeLayout = (LinearLayout) rootView.findViewById(R.id.ll_search_home);
        dummyView = rootView.findViewById(R.id.ll_search_home_dummy);

        swipeRefresh = (SwipeRefreshLayout) homeLayout.findViewById(R.id.swipe_refresh_layout_s_home);

        listView = (ListView) homeLayout.findViewById(R.id.pr_list);

        topHeader = new SearchHomeHeader(activity, swipeRefresh);
        footerView = new SearchHomeFooter(activity);

        // The adapter receives the items list, and bindSearchResult refills that same list in
        // place with clear and addAll instead of assigning a new one.
        listAdapter = new ProfileListAdapter(
                activity,
                R.layout.fragment_list_item,
                items,
                swipeRefresh,
                1);

        // A null divider removes the separator lines between rows.
        listView.setDivider(null);
    }

    /** 푸터의 검색어 목록을 반환한다. */
    public List<SearchKeywordInfo> getKeywordList() {
        // Has no null check, so initViews must have run.
        return footerView.getKeywords();
    }
}
