/*
 * Shows the signed-in user's favorite profiles as a paged, pull-to-refresh list with two drop-down
 * panels, one for sort order and one for list type. Loads go through startDataLoad, which checks
 * the stored user id and the loading flag, resets paging on a refresh, then calls
 * requestFavoriteList directly or through DelayedLoadTask. ResponseHandler merges the reply into
 * profileItems and ends with finishDataLoad, which clears the flag and picks the empty-state view.
 * The package-private fields are state shared with the listener classes, which read and write them
 * directly. Views exist only after onActivityCreated has run initViews.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.calvivia.android.yg.R;
import com.calvivia.android.yg.fragment.activity.BaseActivity;
import com.calvivia.android.yg.fragment.adapter.ProfileListAdapter;
import app.info.BaseProfileListItem;
import com.calvivia.android.yg.utils.AnimationHelper;
import com.calvivia.android.yg.utils.Logger;
import com.calvivia.android.yg.utils.socket.SocketTask;
import com.calvivia.android.yg.utils.socket.HttpSender;
import com.calvivia.android.yg.utils.socket.generator.MakeValuePairs;
import com.calvivia.android.yg.view.custom.NoItemLayout;

import java.util.ArrayList;
import java.util.List;

public class FavoriteFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Hands BaseFragment a callback that turns each of its load requests into a refreshing
     * startDataLoad, passing its delay through.
     */
    private BaseFragment.LoadCallback reloadListener = new ReloadListener(
            this);

    /**
     * Lets a host react to the list-type panel: it is told the new type (0, 1 or 2) after a row is
     * tapped and told when the panel opens or closes; optional, since every call site checks
     * listTypeCallback for null.
     */
    public interface FavoriteListCallback {
        public void onListTypeChanged(int type);

        public void onListTypePanelOpened();

        public void onListTypePanelClosed();
    }

    private SwipeRefreshLayout swipeRefresh = null;
    private ListView listView = null;
    /**
     * Adapter over profileItems; built in initViews and redrawn with notifyDataSetChanged after
     * the list changes in place.
     */
    ProfileListAdapter adapter = null;
    /**
     * Backing list shared with the adapter, ResponseHandler and FavoriteUpdateTask; only initViews
     * assigns it, creating the adapter over the same instance, and everyone else clears or appends
     * to it in place.
     */
    List<BaseProfileListItem> profileItems = null;
    /**
     * Empty-state view; ListScrollListener reads its last shown type to tell whether the failure
     * state (0) is on screen.
     */
    NoItemLayout noItemLayout = null;

    // 정렬 관련 변수
    private View sortPanelBg = null;
    private LinearLayout sortPanel = null;
    private ImageView sortTimeDescIcon = null;
    private ImageView sortTimeAscIcon = null;
    private ImageView sortNameAscIcon = null;
    private ImageView sortNameDescIcon = null;
    /**
     * Sort code sent with each request, "1" to "4", set from the option rows by SortClickListener
     * and restored from preferences in initViews.
     */
    String sortOption;

    // Footer 관련 변수
    String lastProfileId = null;
    /**
     * Paging state: lastProfileId, above, is the cursor sent with the next request, null meaning
     * the first page, and this flag, set from the server reply, stops further page requests until
     * a refresh resets both.
     */
    boolean lastPageReached = false;
    /**
     * True from the moment a request is scheduled until finishDataLoad; while set, startDataLoad
     * ignores every call and the scroll listener asks for no pages.
     */
    boolean loading = false;

    /**
     * Spinner in the list footer, shown by the scroll listener before a page request and hidden
     * whenever a load ends or is refused.
     */
    ProgressBar footerProgress = null;

    // 배우 설정 관련 변수
    private LinearLayout listTypePanel = null;
    private ImageView listTypeAllIcon = null;
    private ImageView listTypeActorIcon = null;
    private ImageView listTypeNormalIcon = null;
    /**
     * Optional host callback set through setCallback; may stay null.
     */
    FavoriteListCallback listTypeCallback;

    // Listeners
    private SortClickListener sortClickListener = new SortClickListener(this);
    private ListTypeClickListener listTypeClickListener = new ListTypeClickListener(
            this);
    /**
     * Receives the request's replies; also used to queue favorite updates so they run in order
     * with those replies.
     */
    private ResponseHandler responseHandler = new ResponseHandler(
            this);
    private EmptyRetryListener noItemListener = new EmptyRetryListener(
            this);

    private ListScrollListener scrollListener = new ListScrollListener(
            this);

    /**
     * Refresh flag of the request in flight, read by finishDataLoad to jump back to the top of the
     * list.
     */
    private boolean reflush = false;

    /**
     * Both constructors register the reload callback with BaseFragment; no views are created here.
     */
    public FavoriteFragment(BaseActivity activity) {
        super(activity);
        setTapPosition(3);
        setLoadCallback(reloadListener);
    }

    public FavoriteFragment() {
        super();
        setLoadCallback(reloadListener);
        setTapPosition(3);
    }

    /**
     * Single entry for loading. isReflush restarts from the first page, isFirstLoad only matters
     * together with it and shows the state-2 view when nothing is loaded yet, and delayTime above
     * zero defers the request through a Handler. For example, a sort choice calls (false, true,
     * 500): paging resets, the refresh spinner starts, loading is set at once and the request
     * leaves 500 ms later, so scroll callbacks in between are ignored.
     */
    final void startDataLoad(boolean isFirstLoad, boolean isReflush, long delayTime) {
        Logger.logInfo("TTTTTT", "favorite startDataLoad isFirstLoad ::  "
                + isFirstLoad + "  isReflush :: " + isReflush
                + "  delayTime :: " + delayTime);

        // 로그인 유저 상태 확인
        String userId = activity.getSharedPreferences(
                "COMMON", Context.MODE_PRIVATE).getString("USER_UNIQUE_ID", null);
        // A missing or empty stored user id means nobody is signed in: paging resets, the list
        // empties, the no-login message shows without a retry action, and no request is made.
        if (TextUtils.isEmpty(userId)) {
            lastPageReached = false;
            lastProfileId = null;
            if (noItemLayout != null) {
                noItemLayout.showState(1,
                        getString(R.string.fav_not_log_in_alert));
                noItemLayout.setOnRetryListener(null);
                noItemLayout.setVisibility(View.VISIBLE);
            }

            if (footerProgress.getVisibility() == View.VISIBLE) {
                footerProgress.setVisibility(View.GONE);
            }

            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }

            if (profileItems != null) {
                profileItems.clear();
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        } else {
            // Calls made while a request is pending are dropped without effect.
            if (!loading) {
                // Set only here, so a call dropped while a request is in flight leaves its flag.
                reflush = isReflush;
                // 새로 고침 요청시
                if (isReflush) {
                    // The state-2 view replaces the list only when nothing is loaded yet, so a
                    // refresh over existing items leaves them visible under the spinner.
                    if (isFirstLoad
                            && (profileItems == null || profileItems.size() == 0)) {
                        noItemLayout.showState(2, null);
                        noItemLayout.setOnRetryListener(null);
                        noItemLayout.setVisibility(View.VISIBLE);
                    }

                    // Clearing the cursor makes ResponseHandler empty profileItems before adding
                    // the new first page.
                    lastPageReached = false;
                    lastProfileId = null;

                    if (footerProgress.getVisibility() == View.VISIBLE) {
                        footerProgress.setVisibility(View.GONE);
                    }
                    if (swipeRefresh != null) {
                        swipeRefresh.setRefreshing(true);
                    }
                    // 마지막 페이지 도달시
                } else if (lastPageReached) {
                    // A plain page request past the last page only hides the footer spinner;
                    // loading stays false and nothing is sent.
                    if (footerProgress.getVisibility() == View.VISIBLE) {
                        footerProgress.setVisibility(View.GONE);
                    }
                    return;
                }

                // Set before dispatch, including for delayed requests, so no duplicate can be
                // queued during the wait.
                loading = true;

                if (delayTime <= 0) {
                    requestFavoriteList();
                } else {
                    // new Handler() binds to the calling thread's Looper, so the delayed request
                    // starts on that same thread.
                    new Handler().postDelayed(new DelayedLoadTask(
                            this), delayTime);
                }
            }
        }
    }

    /**
     * Ends a load, whatever its result. endType is 1 after a successful reply and 0 after a failed
     * one, as sent by ResponseHandler; with an empty list it becomes the empty-state type.
     * Spinners stop and loading clears first so a new load can start.
     */
    final void finishDataLoad(int endType) {
        footerProgress.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(false);
        loading = false;

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // After a refresh the list jumps to its top so the new first page is seen.
        if (reflush) {
            if (listView != null) {
                listView.setSelection(0);
            }
        }

        // Empty after the load: show the empty state; with items, hide any empty state left from
        // before.
        if (profileItems.size() == 0) {
            noItemLayout.showState(endType, null);

            // Type 1 shows no retry, type 0 offers a reload through EmptyRetryListener; any other
            // type keeps whatever listener was set before.
            if (endType == 1) {
                noItemLayout.setOnRetryListener(null);
            } else if (endType == 0) {
                noItemLayout.setOnRetryListener(noItemListener);
            }
            noItemLayout.setVisibility(View.VISIBLE);
        } else if (noItemLayout.getVisibility() == View.VISIBLE) {
            noItemLayout.setVisibility(View.GONE);
        }
        Logger.logVerbose("TTTTTT", "llNoItem.getVisibility() ::  "
                + noItemLayout.getVisibility() + "  llNoItem.getLastType() :: "
                + noItemLayout.getLastType() + "  endType :: " + endType);
    }

    /**
     * Looks up and wires all views of contentView and does nothing if onCreateView has not set it;
     * each run creates a fresh profileItems and adapter.
     */
    private void initViews() {
        if (contentView != null) {
            swipeRefresh = (SwipeRefreshLayout) contentView
                    .findViewById(R.id.swipe_refresh_layout);
            listView = (ListView) contentView
                    .findViewById(R.id.pr_list);
            noItemLayout = (NoItemLayout) contentView
                    .findViewById(R.id.ll_no_item);
            noItemLayout.setVisibility(View.GONE);

            profileItems = new ArrayList<BaseProfileListItem>();

            LayoutInflater vi = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View footerView = vi.inflate(
                    R.layout.common_fragment_list_footer, null, false);
            // The footer is added before setAdapter, since ListView on older Android versions
            // accepts footers only before an adapter is set.
            listView.addFooterView(footerView);

            footerProgress = (ProgressBar) footerView
                    .findViewById(R.id.pb_common_footer);

            adapter = new ProfileListAdapter(activity,
                    R.layout.fragment_list_item, profileItems, swipeRefresh,
                    3);
            listView.setDivider(null);
            listView.setAdapter(adapter);
            listView.setOnScrollListener(scrollListener);

            swipeRefresh.setOnRefreshListener(this);
            swipeRefresh.setColorSchemeColors(getResources()
                    .getColor(R.color.color_008));

            sortPanelBg = contentView.findViewById(
                    R.id.v_favorite_pop_up_bg);
            sortPanel = (LinearLayout) contentView
                    .findViewById(R.id.ll_favorite_sort);
            sortTimeDescIcon = (ImageView) contentView
                    .findViewById(R.id.iv_favorite_sort_time_desc);
            sortTimeAscIcon = (ImageView) contentView
                    .findViewById(R.id.iv_favorite_sort_time_asc);
            sortNameAscIcon = (ImageView) contentView
                    .findViewById(R.id.iv_favorite_sort_name_asc);
            sortNameDescIcon = (ImageView) contentView
                    .findViewById(R.id.iv_favorite_sort_name_desc);

            sortPanelBg.setOnClickListener(sortClickListener);
            contentView.findViewById(R.id.ll_favorite_sort_time_desc)
                    .setOnClickListener(sortClickListener);
            contentView.findViewById(R.id.ll_favorite_sort_time_asc)
                    .setOnClickListener(sortClickListener);
            contentView.findViewById(R.id.ll_favorite_sort_name_asc)
                    .setOnClickListener(sortClickListener);
            contentView.findViewById(R.id.ll_favorite_sort_name_desc)
                    .setOnClickListener(sortClickListener);

            // Restores the last sort choice, defaulting to "1", shown with the time-descending
            // icon, when none is stored.
            sortOption = getActivity().getSharedPreferences(
                    "COMMON", Context.MODE_PRIVATE).getString(
                    "FAVORITE_LAST_SORT_OPTION", "1");
            updateSortIcons();

            // 배우 설정 관련
            listTypePanel = (LinearLayout) contentView
                    .findViewById(R.id.ll_list_type);
            listTypeAllIcon = (ImageView) contentView
                    .findViewById(R.id.iv_list_type_all);
            listTypeActorIcon = (ImageView) contentView
                    .findViewById(R.id.iv_list_type_actor);
            listTypeNormalIcon = (ImageView) contentView
                    .findViewById(R.id.iv_list_type_normal);

            contentView.findViewById(R.id.ll_list_type_all)
                    .setOnClickListener(listTypeClickListener);
            contentView.findViewById(R.id.ll_list_type_actor)
                    .setOnClickListener(listTypeClickListener);
            contentView.findViewById(R.id.ll_list_type_normal)
                    .setOnClickListener(listTypeClickListener);

            updateListTypeIcons();
        }
    }

    /**
     * Shows exactly one list-type icon chosen from the stored FAVORITE_LIST_TYPE: 0 all, 1 actor,
     * anything else normal, so an unexpected stored value shows as normal.
     */
    final void updateListTypeIcons() {
        listTypeAllIcon.setVisibility(View.GONE);
        listTypeActorIcon.setVisibility(View.GONE);
        listTypeNormalIcon.setVisibility(View.GONE);

        int listType = activity.getSharedPreferences(
                "COMMON", Context.MODE_PRIVATE).getInt("FAVORITE_LIST_TYPE", 0);
        if (listType == 0) {
            listTypeAllIcon.setVisibility(View.VISIBLE);
        } else if (listType == 1) {
            listTypeActorIcon.setVisibility(View.VISIBLE);
        } else {
            listTypeNormalIcon.setVisibility(View.VISIBLE);
        }
    }

    // 정렬 옵션 아이콘 변경
    final void updateSortIcons() {
        // Shows the icon matching sortOption; a value outside "1" to "4" leaves all four hidden.
        // sortOption must be non-null, which the default in initViews ensures.
        sortTimeDescIcon.setVisibility(View.GONE);
        sortTimeAscIcon.setVisibility(View.GONE);
        sortNameAscIcon.setVisibility(View.GONE);
        sortNameDescIcon.setVisibility(View.GONE);

        if (sortOption.equals("1")) {
            sortTimeDescIcon.setVisibility(View.VISIBLE);
        } else if (sortOption.equals("2")) {
            sortTimeAscIcon.setVisibility(View.VISIBLE);
        } else if (sortOption.equals("3")) {
            sortNameAscIcon.setVisibility(View.VISIBLE);
        } else if (sortOption.equals("4")) {
            sortNameDescIcon.setVisibility(View.VISIBLE);
        }
    }

    // 즐겨찾기 리스트 서버 요청
    final void requestFavoriteList() {
        // Builds and sends one page request. Message code 10102 is the what value ResponseHandler
        // handles, and the page size 20 matches the limit ResponseHandler sets when parsing.
        SocketTask task = new SocketTask(null, responseHandler,
                10102, HttpSender.HTTP_METHOD_POST,
                activity);
        // List type 2 maps to "N", 1 to "Y", and 0 or any other value to "A".
        String favType = "A";
        int listType = activity.getSharedPreferences(
                "COMMON", Context.MODE_PRIVATE).getInt("FAVORITE_LIST_TYPE", 0);
        if (listType == 2) {
            favType = "N";
        } else if (listType == 1) {
            favType = "Y";
        }
        // lastProfileId is null for the first page and the cursor from the previous reply
        // afterwards.
        task.setParams(MakeValuePairs.makeFavoriteList(activity,
                String.valueOf(20), lastProfileId, sortOption, favType));
        task.execute("https://api.service.example:8801/me/favorite/list");
    }

    /**
     * A pull gesture reloads from the first page without delay.
     */
    @Override
    public void onRefresh() {
        startDataLoad(false, true, 0);
    }

    public void setCallback(FavoriteListCallback callback) {
        this.listTypeCallback = callback;
    }

    /**
     * Posts the change to responseHandler instead of applying it directly, so it runs on that
     * handler's thread after replies already queued and never during handleMessage.
     */
    public void updateFavoriteState(String userId, String favorite) {
        responseHandler.post(new FavoriteUpdateTask(
                this, userId, favorite));
    }

    /**
     * Does nothing until initViews has created the panel.
     */
    public void toggleSortPanel() {
        if (sortPanel != null) {
            if (sortPanel.getVisibility() == View.VISIBLE) {
                hideSortPanel();

            } else {
                showSortPanel();
            }
        }
    }

    public boolean isSortPanelHidden() {
        return sortPanel == null || sortPanel.getVisibility() != View.VISIBLE;
    }

    /**
     * The two panels share sortPanelBg as a backdrop, so opening one first closes the other.
     */
    public void showSortPanel() {
        hideListTypePanel();

        if (sortPanel.getVisibility() != View.VISIBLE) {
            AnimationHelper.fadeIn(getActivity(), sortPanelBg);
            sortPanel.setVisibility(View.VISIBLE);
            AnimationHelper.playAnimation(getActivity(), sortPanel,
                    R.anim.slide_from_top, null);
        }
    }

    /**
     * Requires initViews to have run; the slide-out animation is started before the panel is set
     * GONE.
     */
    public void hideSortPanel() {
        if (sortPanel.getVisibility() != View.GONE) {
            AnimationHelper.fadeOut(getActivity(), sortPanelBg);
            AnimationHelper.playAnimation(getActivity(), sortPanel,
                    R.anim.slide_to_top, null);
            sortPanel.setVisibility(View.GONE);
        }
    }

    // 배우 설정 창 관련
    public void toggleListTypePanel() {
        // Same toggle logic as toggleSortPanel, applied to the list-type panel.
        if (listTypePanel != null) {
            if (listTypePanel.getVisibility() == View.VISIBLE) {
                hideListTypePanel();

            } else {
                showListTypePanel();
            }
        }
    }

    public boolean isListTypePanelHidden() {
        return listTypePanel == null
                || listTypePanel.getVisibility() != View.VISIBLE;
    }

    /**
     * hideSortPanel runs first; the backdrop then fades in only if it is not already visible.
     */
    public void showListTypePanel() {
        hideSortPanel();

        if (listTypePanel.getVisibility() != View.VISIBLE) {
            if (listTypeCallback != null) {
                listTypeCallback.onListTypePanelOpened();
            }

            if (sortPanelBg.getVisibility() != View.VISIBLE) {
                AnimationHelper.fadeIn(getActivity(), sortPanelBg);
            }

            listTypePanel.setVisibility(View.VISIBLE);
            AnimationHelper.playAnimation(getActivity(), listTypePanel,
                    R.anim.slide_from_top, null);
        }
    }

    /**
     * Informs the host before closing; when the slide-out ends, ListTypeAnimationListener
     * refreshes the icons from preferences.
     */
    public void hideListTypePanel() {
        if (listTypePanel.getVisibility() != View.GONE) {
            if (listTypeCallback != null) {
                listTypeCallback.onListTypePanelClosed();
            }

            AnimationHelper.fadeOut(getActivity(), sortPanelBg);
            AnimationHelper.playAnimation(getActivity(), listTypePanel,
                    R.anim.slide_to_top, new ListTypeAnimationListener(
                            this));
            listTypePanel.setVisibility(View.GONE);
        }
    }

    /**
     * Views are wired here, after onCreateView has stored contentView.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Kept in contentView so initViews can find the child views.
        contentView = inflater.inflate(
                R.layout.fragment_main_favorite, container, false);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
