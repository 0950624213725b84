/*
 * Search tab that shows a keyword list, filtered profile search results and keyword
 * autocompletion. Each network call is a SocketTask given the same SearchMessageHandler and its
 * own request code: 10011 for keywords, 10012 for search, 10114 for autocomplete. The keyword home
 * view, result panel and filter panel are created in onCreateView and wired in onActivityCreated,
 * so most methods assume both have run. Paging state (page, endReached, userId) lives in fields
 * shared with the helper listener classes, and a refreshing search resets it to the first page.
 */
package com.calvivia.android.yg.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.calvivia.android.yg.R;
import com.calvivia.android.yg.dialog.LoadingDialog;
import com.calvivia.android.yg.fragment.activity.MainMenuActivity;
import com.calvivia.android.yg.fragment.adapter.SearchKeywordAdapter;
import app.info.InputKeyWord;
import app.info.ProfileListRequestInfo;
import com.calvivia.android.yg.utils.AnimationHelper;
import com.calvivia.android.yg.utils.socket.SocketTask;
import com.calvivia.android.yg.utils.socket.HttpSender;
import com.calvivia.android.yg.utils.socket.generator.MakeValuePairs;
import com.calvivia.android.yg.view.custom.NoItemLayout;
import com.calvivia.android.yg.view.custom.SearchHomeView;
import com.calvivia.android.yg.view.custom.SearchResultPanel;
import com.calvivia.android.yg.view.filter.SearchFilterPanel;

import java.util.ArrayList;

/**
 * 검색 프래그먼트 클래스
 */
public class SearchFragment extends BaseFragment{

    /**
     * May be null; checked before each use.
     */
    SearchFragmentListener listener;

    /**
     * Rows per page, sent as the request limit.
     */
    private final int pageSize = 20;

    ProfileListRequestInfo requestInfo;

    /**
     * keyword holds the last searched term; userId is sent with each page request and cleared to
     * null on a refreshing search.
     */
    String keyword, userId;
    boolean endReached;
    int page, searchType;

    NoItemLayout noItemLayout;
    SearchKeywordAdapter adapter;

    SearchFilterPanel searchBox;

    SwipeRefreshLayout topRefreshLayout, bottomRefreshLayout;
    SearchHomeView bottomHelper;
    SearchResultPanel topHelper;

    ListView listView;
    ProgressBar footerProgress;

    private LoadCallback fragmentCallback;
    boolean isLoading;

    private AdapterView.OnItemClickListener itemClickListener;
    private AbsListView.OnScrollListener scrollListener;
    NoItemLayout.OnRetryListener emptyRetryListener;
    private SwipeRefreshLayout.OnRefreshListener topRefreshListener, bottomRefreshListener;
    private View.OnClickListener clickListener;

    /**
     * Receives the SocketTask results and also runs the favorite updates posted to it.
     */
    private Handler handler;

    /**
     * Both constructors set the same defaults and create the listener helpers, each holding this
     * fragment; views stay null until onCreateView and onActivityCreated.
     */
    public SearchFragment(){
        super();

        fragmentCallback = new SearchLoadCallback(this);
        searchType = 1;

        topRefreshLayout = null;
        topHelper = null;
        bottomRefreshLayout = null;
        bottomHelper = null;
        keyword = "";
        page = 1;
        userId = null;
        endReached = false;
        isLoading = false;
        requestInfo = null;
        noItemLayout = null;
        listView = null;
        adapter = null;
        searchBox = null;
        footerProgress = null;


        itemClickListener = new KeywordClickListener(this);
        handler = new  SearchMessageHandler(this);
        clickListener = new SearchButtonClickListener(this);
        scrollListener = new SearchScrollListener(this);

        emptyRetryListener = new NoItemRetryListener(this);
        topRefreshListener = new SearchPullToRefreshListener(this);
        bottomRefreshListener = new HotKeywordRefreshListener(this);

        super.setLoadCallback(fragmentCallback);
        setTapPosition(1);
    }

    /**
     * Same setup as the no-argument constructor, but passes the activity to the base class.
     */
    public SearchFragment(MainMenuActivity activity) {
        super(activity);

        fragmentCallback = new SearchLoadCallback(this);
        searchType = 1;

        topRefreshLayout = null;
        topHelper = null;
        bottomRefreshLayout = null;
        bottomHelper = null;
        keyword = "";
        page = 1;
        userId = null;
        endReached = false;
        isLoading = false;
        requestInfo = null;
        noItemLayout = null;
        listView = null;
        adapter = null;
        searchBox = null;
        footerProgress = null;


        itemClickListener = new KeywordClickListener(this);
        handler = new  SearchMessageHandler(this);
        clickListener = new SearchButtonClickListener(this);
        scrollListener = new SearchScrollListener(this);

        emptyRetryListener = new NoItemRetryListener(this);
        topRefreshListener = new SearchPullToRefreshListener(this);
        bottomRefreshListener = new HotKeywordRefreshListener(this);

        setTapPosition(1);
        super.setLoadCallback(fragmentCallback);
    }

    /**
     * Requests the keyword list; the activity's loading dialog is passed only when needDialog is
     * true, otherwise the task gets null.
     */
    void searchKeyword(boolean needDialog){
        LoadingDialog dialog = needDialog ? activity.loadingDialog : null;
        SocketTask task = new SocketTask(dialog, handler, 10011, HttpSender.HTTP_METHOD_POST, activity);
        task.setParams(MakeValuePairs.makeSearchKeyword(activity));
        task.execute(new String[] {"https://api.app-host.example:8801/search/keyword"});
    }

    /**
     * Binds views after inflation and does nothing if contentView is null. The footer with its
     * progress bar goes to the result panel, the keyword pull-to-refresh starts disabled, and the
     * result panel and filter box start hidden.
     */
    private void setupListView(){

        if(contentView != null){

            noItemLayout = (NoItemLayout)contentView.findViewById(R.id.ll_no_item);
            noItemLayout.setVisibility(View.GONE);

            LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vFooter = inflater.inflate(R.layout.common_fragment_list_footer, null, false);

            footerProgress = (ProgressBar)vFooter.findViewById(R.id.pb_common_footer);

            if(bottomHelper != null) {
                bottomHelper.initViews();
                bottomRefreshLayout = bottomHelper.getSwipeRefresh();
                if (bottomRefreshLayout != null) {
                    bottomRefreshLayout.setOnRefreshListener(bottomRefreshListener);
                    bottomRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_008));
                    bottomRefreshLayout.setEnabled(false);
                }
            }

            if(topHelper != null) {
                topHelper.setup(scrollListener, vFooter);
                topRefreshLayout = topHelper.getRefreshLayout();
                if (topRefreshLayout != null) {
                    topRefreshLayout.setOnRefreshListener(topRefreshListener);
                    topRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_008));
                }
                topHelper.hide();
            }

            searchBox.bindViews();
            searchBox.hide(false);

            listView = (ListView)contentView.findViewById(R.id.lv_search_keyword);
            listView.setOnItemClickListener(itemClickListener);
            // The adapter starts with an empty keyword list.
            adapter = new SearchKeywordAdapter(getActivity(), new ArrayList<InputKeyWord>(), listView);
            listView.setAdapter(adapter);
        }
    }

    /**
     * Called only when no filter request exists: a plain request carrying the current page, page
     * size and user id.
     */
    private ProfileListRequestInfo buildRequestInfo(){
        ProfileListRequestInfo info = new ProfileListRequestInfo();
        info.setLimit(String.valueOf(pageSize));
        info.setPage(String.valueOf(page));
        info.setUserId(userId);
        return info;
    }

    /**
     * Ends the result pull-to-refresh spinner and hides the result panel. It then shows the retry
     * layout in state 0 with NoItemRetryListener if the keyword list is empty; otherwise it hides
     * that layout and calls hideContent on the home view.
     */
    final void refreshView(){

        if(topRefreshLayout != null)
            topRefreshLayout.setRefreshing(false);
        if(topHelper != null)
            topHelper.hide();

        if(bottomHelper.getKeywordList().size() == 0){
            noItemLayout.showState(0, null);
            noItemLayout.setOnRetryListener(emptyRetryListener);
            noItemLayout.setVisibility(View.VISIBLE);
        }else{
            if(noItemLayout.getVisibility() == View.VISIBLE)
                noItemLayout.setVisibility(View.GONE);
            bottomHelper.hideContent();
        }
    }

    public void hideSearchBox(){
        if(searchBox != null && !searchBox.isHidden()){
            searchBox.hide(true);
        }
    }

    public void setListener(SearchFragmentListener listener){
        this.listener = listener;
    }

    public void setKeyword(String keyword){
        this.keyword = keyword;
    }

    /**
     * Posting to the handler moves the favorite update onto the handler's thread.
     */
    public void updateFavoriteState(String userId, String favorite){
        // The task takes favorite before userId, the reverse of this method's parameter order.
        handler.post(new SearchFavoriteUpdateTask(this, favorite, userId));
    }

    /**
     * 검색 요청 코드
     * @param keyword 키워드
     * @param needRefresh true의 경우 결과를 새로 요청함
     * @param needDialog true 라면 로딩중임을 알리는 다이얼로그를 띄움
     */
    public void search(String keyword, boolean needRefresh, boolean needDialog){

        // An open filter box supplies a new request, replacing any earlier one; a hidden box
        // leaves the previous request in place.
        if(searchBox != null && !searchBox.isHidden()){
            requestInfo = searchBox.buildRequestInfo();
        }

        // A refresh needs the result panel to exist. It restarts paging and writes the reset
        // values into any kept request, so filters stay: after reaching page 3, a refresh sends
        // page "1", limit "20" and a null userId.
        if(needRefresh && topHelper != null){

            page = 1;
            endReached = false;
            userId = null;

            if(requestInfo != null){
                requestInfo.setLimit(String.valueOf(pageSize));
                requestInfo.setPage(String.valueOf(page));
                requestInfo.setUserId(userId);
            }

            if(!searchBox.isHidden()){
                searchBox.hide(false);
            }

            // Runs on each refreshing search, after paging has been reset.
            if(listener != null)
                listener.onSearchReset();
        }

        this.keyword = keyword;
        // Without filters, a default request is built from the paging fields.
        ProfileListRequestInfo r = (requestInfo == null) ? buildRequestInfo() : requestInfo;

        LoadingDialog dialog = needDialog ? activity.loadingDialog : null;
        SocketTask task = new SocketTask(dialog, handler, 10012, HttpSender.HTTP_METHOD_POST, activity);
        task.setParams(MakeValuePairs.makeSearch(activity, r, keyword));

        task.execute(new String[] {"https://api.app-host.example:8801/search"});
    }

    /**
     * 검색 코드를 지연을 두고 요청합니다.
     * @param clearView 검색 결과 초기화 여부
     * @param interval 시간 간격
     * @param needDialog true 라면 로딩중 다이얼로그를 띄위 줍니다.
     */
    public void searchWithDelay(boolean clearView, long interval, boolean needDialog) {

        // Shows the refresh spinner first. With clearView the retry layout shows state 2 with no
        // retry listener, and the home content is shown.
        if (topRefreshLayout != null)
            topRefreshLayout.setRefreshing(true);
        if (clearView) {
            noItemLayout.showState(2, null);
            noItemLayout.setOnRetryListener(null);
            noItemLayout.setVisibility(View.VISIBLE);
            if (bottomHelper != null)
                bottomHelper.showContent();
        }

        // An interval of 0 or less requests the keyword list at once; otherwise a
        // SearchRefreshTask is posted after interval milliseconds. The new Handler binds to the
        // calling thread's looper, so this must be called from a looper thread such as the UI
        // thread.
        if(interval <= 0)
            searchKeyword(needDialog);
        else
            new Handler().postDelayed(new SearchRefreshTask(this, needDialog), interval);
    }

    /**
     * Stores the search type, which starts at 1 and is read back by getMode.
     */
    public void setMode(int type){
        searchType = type;
    }

    /**
     * 자동완성 함수
     */
    public void autoComplete(String keyword) {

        // A null or empty keyword clears suggestions locally with no request; if no adapter exists
        // yet, one is created but not attached to the list here.
        if (TextUtils.isEmpty(keyword)) {

            if (adapter == null)
                adapter = new SearchKeywordAdapter(getActivity(), new ArrayList<InputKeyWord>(), listView);
            else
                adapter.setKeywords(new ArrayList<InputKeyWord>());
        } else {
            // Autocomplete runs without a loading dialog.
            SocketTask task = new SocketTask(null, handler, 10114, HttpSender.HTTP_METHOD_POST, activity);
            task.setParams(MakeValuePairs.makeSearchKeywordAuto(activity, keyword));
            task.execute(new String[] {"https://api.app-host.example:8801/search/auto"});
        }
    }

    public void showSearchBox(){
        if(searchBox != null && searchBox.isHidden()){
            searchBox.show();
        }
    }

    public boolean isSearchBoxHidden(){
        // Before the filter box exists this reports it as hidden.
        return searchBox != null ? searchBox.isHidden() : true;
    }

    public int getMode() {
        return searchType;
    }

    /**
     * Hides results and the retry layout, then requests the keyword list at once without clearing
     * the view or showing a dialog.
     */
    public void reset() {
        if (topHelper != null)
            topHelper.hide();
        if (noItemLayout != null)
            noItemLayout.setVisibility(View.GONE);
        searchWithDelay(false, 0, false);
    }

    /**
     * Fades the list in only when it is not already visible, so repeated keyboard events do not
     * restart the animation; listView must already be bound.
     */
    public void onKeyboardShown() {
        if (listView.getVisibility() != View.VISIBLE)
            AnimationHelper.fadeIn(activity, listView);
    }

    /**
     * Mirrors onKeyboardShown: fades out only when the list is not already gone.
     */
    public void onKeyboardHidden() {
        if (listView.getVisibility() != View.GONE)
            AnimationHelper.fadeOut(activity, listView);
    }
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupListView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_main_search, container, false);
        bottomHelper = new SearchHomeView(activity, contentView);
        topHelper = new SearchResultPanel(activity, contentView);
        searchBox = new SearchFilterPanel(activity, contentView, clickListener);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Callbacks to the host.
     */
    public interface SearchFragmentListener{
        void onSearchReset();
        void onKeywordChanged(String keyword);
    }
}
