/*
 * Shows a paged profile list with pull-to-refresh, paging at the scroll end, and two drop-down
 * popups: one for sort order and gender filter, one for list type. loadData resets or keeps the
 * paging cursor in requestInfo, sets the loading flag and calls requestList, which sends a POST
 * whose reply reaches ProfileListHandler. The handler changes items and calls finishLoading, which
 * clears the flag and redraws the adapter and the empty-state view. The loading flag is what stops
 * a second request from starting while one is in flight. Sort choices are edited as drafts and
 * copied to applied fields only by the apply button, and only the applied fields are sent.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvivia.android.yg.R;
import com.calvivia.android.yg.fragment.activity.BaseActivity;
import app.info.BaseProfileListItem;
import app.info.ProfileListRequestInfo;
import com.calvivia.android.yg.utils.AnimationHelper;
import com.calvivia.android.yg.utils.socket.SocketTask;
import com.calvivia.android.yg.utils.socket.HttpSender;
import com.calvivia.android.yg.utils.socket.generator.MakeValuePairs;
import com.calvivia.android.yg.view.custom.NoItemLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the swipe layout's refresh listener, so a pull gesture arrives at onRefresh.
 */
public class ProfileListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
	
	/**
	 * Lets a host react to the type popup opening and closing and to a new list type; each call is
	 * skipped while no listener is set.
	 */
	public interface ListEventListener {
		public void onTypePopupShown();
		public void onTypePopupHidden();
		public void onListTypeChanged(int listType);
	}

	/**
	 * Sent as the limit of every first-page request; the handler passes its own literal 20 to the
	 * parsers rather than reading this field.
	 */
	private final int pageSize = 20;

	/**
	 * Built by the field initializer, which runs before the constructor bodies, so it is already
	 * set when they pass it to setLoadCallback.
	 */
	private LoadCallback refreshListener = new FragmentRefreshCallback(this);

	private SwipeRefreshLayout swipeRefreshLayout = null;
	private ListView listView = null;
	com.calvivia.android.yg.fragment.adapter.ProfileListAdapter adapter = null;
	/**
	 * The adapter is given this very list; the handler clears and appends to it in place and
	 * finishLoading then notifies the adapter, so it has to stay the same instance.
	 */
	List<BaseProfileListItem> items = new ArrayList<BaseProfileListItem>();

	/**
	 * True from the moment a request is sent or scheduled until finishLoading runs; while it is
	 * set, loadData ignores every call.
	 */
	boolean loading = false;
	/**
	 * Paging cursor holding limit, page, last user id, order id and a last-page flag. An empty
	 * user id marks a first-page request, and the handler clears items only for those.
	 */
	ProfileListRequestInfo requestInfo = new ProfileListRequestInfo();
	/**
	 * Empty-state view; it is shown with state 2 while a cleared list reloads, and with the
	 * finishLoading code otherwise: 1 after a parsed success reply, 0 after a failure.
	 */
	NoItemLayout noItemLayout = null;
	
	private View popupBg = null;
	private LinearLayout sortLayout = null;
	private ImageView sortTimeRandomIcon = null;
	private ImageView sortTimeDescIcon = null;
	private ImageView sortTimeAscIcon = null;
	private ImageView sortNameAscIcon = null;
	private ImageView sortNameDescIcon = null;
	private LinearLayout sortGenderLayout = null;
	private TextView tabLeft = null;
	private TextView tabCenter = null;
	private TextView tabRight = null;
	/**
	 * Draft sort code chosen in the open popup; updateSortUi maps "0" to "4" onto the five
	 * checkmark icons.
	 */
	String sortOrder = "0";
	/**
	 * Draft gender filter: empty, "1" or "2", matching the left, center and right tabs.
	 */
	String genderFilter = "";
	
	/**
	 * Values actually sent by requestList. Only the apply button copies the drafts into them, and
	 * the sort popup's hide animation copies them back over the drafts, so an unapplied choice is
	 * dropped.
	 */
	String appliedSortOrder = "0";
	String appliedGenderFilter = "";
	private LinearLayout typeLayout = null;
	private ImageView typeActorIcon = null;
	private ImageView typeCasterIcon = null;
	private ImageView typeNormalIcon = null;
	ProgressBar footerProgress = null;

	/**
	 * Chooses the request and the checked type icon: 0 and 2 send the user list request with "Y"
	 * or "N" as its last argument, and any other value asks for the caster list. initViews
	 * restores it from shared preferences and the type click listener saves it there.
	 */
	int listType = 0;
	
	/**
	 * Both constructors register the refresh callback and tap position 0; the second also passes
	 * an activity to the base class.
	 */
	public ProfileListFragment() {
		super.setLoadCallback(refreshListener);
	
		this.setTapPosition(0);
	}
	
	public ProfileListFragment(BaseActivity activity) {
		super(activity);
		
		this.setTapPosition(0);
		super.setLoadCallback(refreshListener);
	}
	
	/**
	 * An android.os.Handler built without a looper argument, so it is bound to the thread that
	 * constructs the fragment; replies and favorite updates are run there.
	 */
	private Handler responseHandler = new ProfileListHandler(this);

	private View.OnClickListener sortClickListener = new SortFilterClickListener(this);
	private View.OnClickListener typeClickListener = new ProfileListTypeClickListener(this);
	
	private NoItemLayout.OnRetryListener retryListener = new RetryListener(this);
	
	private AbsListView.OnScrollListener scrollListener = new InfiniteScrollListener(this);
	
	ListEventListener listEventListener;	
	/**
	 * Remembers whether the request in flight is a refresh, so finishLoading scrolls back to the
	 * top only in that case.
	 */
	private boolean isRefresh = false;
	
	/**
	 * Request list for refresh request and request more.
	 * */
	void requestList (ProfileListRequestInfo info) {
		SocketTask task = null;
		
		// Types 0 and 2 send the same user list call, answered with message code 10010; info's
		// page and order id carry the paging position.
		if (listType == 0) {
			task = new SocketTask(null, responseHandler, 10010, HttpSender.HTTP_METHOD_POST, activity);
			
			task.setParams(MakeValuePairs.makeUserList(activity,
					info.getLimit(),
					info.getPage(),
					info.getUserId(),
					appliedSortOrder,
					appliedGenderFilter,
					info.getOrderId(),
					"Y"
				));
			task.execute(new String[]{"https://api.service.example:8801/v010/user/list"});
		} else if (listType == 2) {
			task = new SocketTask(null, responseHandler, 10010, HttpSender.HTTP_METHOD_POST, activity);
			
			task.setParams(MakeValuePairs.makeUserList(activity,
					info.getLimit(),
					info.getPage(),
					info.getUserId(),
					appliedSortOrder,
					appliedGenderFilter,
					info.getOrderId(),
					"N"
				));
			task.execute(new String[]{"https://api.service.example:8801/v010/user/list"});
		} else {
			// Any other type asks for the caster list, answered with code 10134; it sends limit
			// and the last user id but no page, so paging there follows the user id cursor alone.
			task = new SocketTask(null, responseHandler, 10134, HttpSender.HTTP_METHOD_POST, activity);
			task.setParams(MakeValuePairs.makegetCasterList(
					activity,
					info.getLimit(),
					info.getUserId(),
					"3"
				));
			
			task.execute(new String[]{"https://api.service.example:8801/caster/list"});
		}
	}
	
	/**
	 * Load list for normal refresh and request more
	 * */
	final void loadData(boolean clearList, boolean refresh, long delayMillis) {
		
		// While a request is in flight the whole call is dropped, refreshes included; the request
		// already in flight still ends in finishLoading.
		if (!loading) {
			// Set only here, so a call dropped while a request is in flight leaves its flag.
			this.isRefresh = refresh;
			// First data request
			if (refresh) {
				// Is need to clear list even for refresh request
				if (clearList) {	
					// Update no item layout before clear
					noItemLayout.showState(2, null);
					// With the retry listener removed, a tap on the placeholder shown for state 2
					// does not start another load.
					noItemLayout.setOnRetryListener(null);
					noItemLayout.setVisibility(View.VISIBLE);
				}
				
				// A refresh restarts at page 1 with no user id or order id, which makes the
				// handler clear items when the reply arrives; the old rows stay in items until
				// then.
				requestInfo.setLimit(String.valueOf(pageSize));
				requestInfo.setPage("1");
				requestInfo.setUserId(null);
				requestInfo.setOrderId(null);
				requestInfo.setLast(false);
				
				// Reset footer
				if (footerProgress.getVisibility() == View.VISIBLE) {
					footerProgress.setVisibility(View.GONE);
				}
				
				// Shows the spinner for refreshes started in code, such as a type change or apply,
				// and not only for a pull.
				if (this.swipeRefreshLayout != null) {
					this.swipeRefreshLayout.setRefreshing(true);
				}
			} else {
				// Not init call but isLast is true. Tell the end of data
				if (this.requestInfo.isLast()) {
					// Reset footer view
					if (footerProgress.getVisibility() == View.VISIBLE) {
						footerProgress.setVisibility(View.GONE);
					}
					// Returns before loading is set, so nothing is requested and no finishLoading
					// follows.
					return;
				}
			}
			
			// Set before the direct request and before the delayed post alike, so scroll events
			// during a delay cannot start a second request.
			this.loading = true;
			if (delayMillis <= 0) {
				requestList(this.requestInfo);
			} else {
				// The delayed task reads requestInfo when it runs, not when it is posted; with the
				// apply button's 500 ms, for example, the request is sent half a second after the
				// sort popup starts hiding.
				new Handler().postDelayed(new ProfileListDelayedLoadTask(this)
					, delayMillis);
			}
		}
	}
	
	/**
	 * Called by the handler once for each reply, success or failure. It hides both spinners,
	 * clears loading and redraws the list. When items is empty it shows the empty-state view: code
	 * 1 shows it without retry, code 0 adds the retry listener, so an empty list after a failure
	 * can be reloaded by a tap.
	 */
	final void finishLoading(int lastRetCode) {
		footerProgress.setVisibility(View.GONE);
		this.swipeRefreshLayout.setRefreshing(false);
		loading = false;
		

		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		
		// After a refresh the list jumps back to the first row, since the first page has replaced
		// the old rows.
		if (isRefresh && listView != null) {
			listView.setSelection(0);
		}
		
		if (this.items.size() == 0) {
			noItemLayout.showState(lastRetCode, null);
			if (lastRetCode == 1) {
				noItemLayout.setOnRetryListener(null);
			} else if (lastRetCode == 0) {
				noItemLayout.setOnRetryListener(retryListener);
			}
			noItemLayout.setVisibility(View.VISIBLE);
		} else {
			// With rows present, a placeholder still showing from the reload is hidden.
			if (noItemLayout.getVisibility() == View.VISIBLE) {
				noItemLayout.setVisibility(View.GONE);
			}			
		}
	}

	
	/**
	 * Runs from onActivityCreated, after onCreateView has stored contentView. Every view field
	 * used by loadData, finishLoading, the popups and the update methods is found here, and those
	 * methods use them without null checks, so this has to run before any of them.
	 */
	private void initViews() {
		if (this.contentView != null) {
			// The type saved by the type click listener is restored before the first request, so
			// requestList sends the type chosen last time.
			listType = activity.getSharedPreferences("COMMON", Context.MODE_PRIVATE)
					.getInt("MAIN_LIST_TYPE", 0);
			// The cursor starts at page 1 with no cursor ids, as a refresh would set it.
			requestInfo.setLimit(String.valueOf(pageSize));
			requestInfo.setPage("1");
			requestInfo.setUserId(null);
			requestInfo.setOrderId(null);
			requestInfo.setLast(false);
			swipeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.swipe_refresh_layout);
			listView = (ListView) contentView.findViewById(R.id.pr_list);
			noItemLayout = (NoItemLayout) contentView.findViewById(R.id.ll_no_item);
			noItemLayout.setVisibility(View.GONE);
			
			// Set footer
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View footerView = inflater.inflate(R.layout.common_fragment_list_footer, null, false);
			// The footer holds the paging spinner and makes getFooterViewsCount non-zero, which
			// the scroll listener subtracts from the item count.
			listView.addFooterView(footerView);
			
			footerProgress = (ProgressBar) footerView.findViewById(R.id.pb_common_footer);
			
			adapter = new com.calvivia.android.yg.fragment.adapter.ProfileListAdapter(activity, R.layout.fragment_list_item, items, swipeRefreshLayout, 0);
			listView.setDivider(null);
			listView.setAdapter(adapter);
			listView.setOnScrollListener(scrollListener);
			
			this.swipeRefreshLayout.setOnRefreshListener(this);
			this.swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_008));
			
			popupBg = contentView.findViewById(R.id.v_list_pop_up_bg);
			sortLayout = (LinearLayout) contentView.findViewById(R.id.ll_list_sort);
			sortTimeRandomIcon = (ImageView) contentView.findViewById(R.id.iv_list_sort_time_random);
			sortTimeDescIcon = (ImageView) contentView.findViewById(R.id.iv_list_sort_time_desc);
			sortTimeAscIcon = (ImageView) contentView.findViewById(R.id.iv_list_sort_time_asc);
			sortNameAscIcon = (ImageView) contentView.findViewById(R.id.iv_list_sort_name_asc);
			sortNameDescIcon = (ImageView) contentView.findViewById(R.id.iv_list_sort_name_desc);
			sortGenderLayout = (LinearLayout) contentView.findViewById(R.id.ll_list_sort_gender);
			tabLeft = (TextView) contentView.findViewById(R.id.tv_tab_left);
			tabCenter = (TextView) contentView.findViewById(R.id.tv_tab_center);
			tabRight = (TextView) contentView.findViewById(R.id.tv_tab_right);
			
			// The background, the apply button, the five sort rows and the three gender tabs share
			// one listener, which switches on the view id.
			popupBg.setOnClickListener(sortClickListener);
			contentView.findViewById(R.id.btn_apply).setOnClickListener(sortClickListener);
			contentView.findViewById(R.id.ll_list_sort_time_random).setOnClickListener(sortClickListener);
			contentView.findViewById(R.id.ll_list_sort_time_desc).setOnClickListener(sortClickListener);
			contentView.findViewById(R.id.ll_list_sort_time_asc).setOnClickListener(sortClickListener);
			contentView.findViewById(R.id.ll_list_sort_name_asc).setOnClickListener(sortClickListener);
			contentView.findViewById(R.id.ll_list_sort_name_desc).setOnClickListener(sortClickListener);
			tabLeft.setOnClickListener(sortClickListener);
			tabCenter.setOnClickListener(sortClickListener);
			tabRight.setOnClickListener(sortClickListener);
			
			// Draws the first checkmarks from the default draft values.
			updateSortUi();
			
			typeLayout = (LinearLayout) contentView.findViewById(R.id.ll_list_type);
			typeActorIcon = (ImageView) contentView.findViewById(R.id.iv_list_type_actor);
			typeCasterIcon = (ImageView) contentView.findViewById(R.id.iv_list_type_caster);
			typeNormalIcon = (ImageView) contentView.findViewById(R.id.iv_list_type_normal);
			
			contentView.findViewById(R.id.ll_list_type_actor).setOnClickListener(typeClickListener);
			contentView.findViewById(R.id.ll_list_type_caster).setOnClickListener(typeClickListener);
			contentView.findViewById(R.id.ll_list_type_normal).setOnClickListener(typeClickListener);
			
			updateTypeUi();
		}
	}
	
	/**
	 * Shows one sort checkmark for sortOrder, none if it is outside "0" to "4". The gender tabs
	 * appear only for list types 0 and 2: the tab matching genderFilter is filled and the other
	 * two are outlined. For example, genderFilter "2" fills the right tab and gives it the other
	 * text color.
	 */
	final void updateSortUi() {
		sortTimeRandomIcon.setVisibility(View.GONE);
		sortTimeDescIcon.setVisibility(View.GONE);
		sortTimeAscIcon.setVisibility(View.GONE);
		sortNameAscIcon.setVisibility(View.GONE);
		sortNameDescIcon.setVisibility(View.GONE);
		
		if (sortOrder.equals("0")) {
			sortTimeRandomIcon.setVisibility(View.VISIBLE);
		} else if (sortOrder.equals("1")) {
			sortTimeDescIcon.setVisibility(View.VISIBLE);
		} else if (sortOrder.equals("2")) {
			sortTimeAscIcon.setVisibility(View.VISIBLE);
		} else if (sortOrder.equals("3")) {
			sortNameAscIcon.setVisibility(View.VISIBLE);
		} else if (sortOrder.equals("4")) {
			sortNameDescIcon.setVisibility(View.VISIBLE);
		}
		
		if ((listType == 0 || listType == 2) == false) {
			sortGenderLayout.setVisibility(View.GONE);
		} else {
			sortGenderLayout.setVisibility(View.VISIBLE);
			
			if (TextUtils.isEmpty(genderFilter)) {
				tabLeft.setBackgroundResource(R.drawable.shape_btn_color_008_fill_left_corner);
				tabLeft.setTextColor(getResources().getColor(R.color.color_023));
				tabCenter.setBackgroundResource(R.drawable.shape_btn_color_008_stroke_center);
				tabCenter.setTextColor(getResources().getColor(R.color.color_008));
				tabRight.setBackgroundResource(R.drawable.shape_btn_color_008_stroke_right_corner);
				tabRight.setTextColor(getResources().getColor(R.color.color_008));
			} else if (genderFilter.equals("1")) {
				tabLeft.setBackgroundResource(R.drawable.shape_btn_color_008_stroke_left_corner);
				tabLeft.setTextColor(getResources().getColor(R.color.color_008));
				tabCenter.setBackgroundResource(R.drawable.shape_btn_color_008_fill_center);
				tabCenter.setTextColor(getResources().getColor(R.color.color_023));
				tabRight.setBackgroundResource(R.drawable.shape_btn_color_008_stroke_right_corner);
				tabRight.setTextColor(getResources().getColor(R.color.color_008));
			} else if (genderFilter.equals("2")) {
				tabLeft.setBackgroundResource(R.drawable.shape_btn_color_008_stroke_left_corner);
				tabLeft.setTextColor(getResources().getColor(R.color.color_008));
				tabCenter.setBackgroundResource(R.drawable.shape_btn_color_008_stroke_center);
				tabCenter.setTextColor(getResources().getColor(R.color.color_008));
				tabRight.setBackgroundResource(R.drawable.shape_btn_color_008_fill_right_corner);
				tabRight.setTextColor(getResources().getColor(R.color.color_023));
			}
		}
	}
	
	/**
	 * Type 0 checks the first row, 2 the third row, and any other value the caster row, the same
	 * split that requestList makes.
	 */
	final void updateTypeUi() {
		typeActorIcon.setVisibility(View.GONE);
		typeCasterIcon.setVisibility(View.GONE);
		typeNormalIcon.setVisibility(View.GONE);
		
		if (listType == 0) {
			typeActorIcon.setVisibility(View.VISIBLE);
		} else if (listType == 2) {
			typeNormalIcon.setVisibility(View.VISIBLE);
		} else {
			typeCasterIcon.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * A pull refreshes without the placeholder, so the current rows stay visible until the reply
	 * replaces them.
	 */
	@Override
	public void onRefresh() {
		this.loadData(false, true, 0);
	}
	
	public void setListEventListener(ListEventListener listener) {
		this.listEventListener = listener;
	}
	
	/**
	 * Posting through the response handler runs the update on its thread, after any reply messages
	 * already queued there.
	 */
	public void updateFavoriteState(String userId, String favorite) {
		responseHandler.post(new FavoriteUpdater(this, userId, favorite));
	}
	
	public void toggleSortPopup() {
		if (sortLayout != null) {
			if (sortLayout.getVisibility() == View.VISIBLE) {
				hideSortPopup();
			} else {
				showSortPopup();
			}
		}
	}
	
	/**
	 * Reports hidden before initViews has found the layout.
	 */
	public boolean isSortPopupHidden() {
		return (sortLayout == null) ? true : (sortLayout.getVisibility() != View.VISIBLE);
	}
	
	/**
	 * Closes the type popup first, so only one popup is open at a time; the shared background
	 * fades in only if it is not already shown.
	 */
	public void showSortPopup() {
		hideTypePopup();
		
		if (sortLayout.getVisibility() != View.VISIBLE) {
			if (popupBg.getVisibility() != View.VISIBLE) {
				AnimationHelper.fadeIn(getActivity(), popupBg);
			}
			
			sortLayout.setVisibility(View.VISIBLE);
			
			AnimationHelper.playAnimation(getActivity(), sortLayout, R.anim.slide_from_top, null);
		}
	}
	
	/**
	 * Acts only when the popup is not GONE. It starts the slide-out before setting GONE, and the
	 * listener attached to that animation drops unapplied draft choices when it ends.
	 */
	public void hideSortPopup() {
		if (sortLayout.getVisibility() != View.GONE) {
			AnimationHelper.fadeOut(getActivity(), popupBg);
			
			AnimationHelper.playAnimation(getActivity(), sortLayout,
					R.anim.slide_to_top, new SortHideAnimationListener(this));
			
			sortLayout.setVisibility(View.GONE);
		}
	}
	
	public void toggleTypePopup() {
		if (typeLayout != null) {
			if (typeLayout.getVisibility() == View.VISIBLE) {
				hideTypePopup();
			} else {
				showTypePopup();
			}
		}
	}
	
	public boolean isTypePopupHidden() {
		return (typeLayout == null) ? true : (typeLayout.getVisibility() != View.VISIBLE);
	}
	
	/**
	 * Closes the sort popup first, then tells the host before the type popup appears.
	 */
	public void showTypePopup() {
		hideSortPopup();
		
		if (typeLayout.getVisibility() != View.VISIBLE) {
			if (listEventListener != null) {
				listEventListener.onTypePopupShown();
			}
			
			if (popupBg.getVisibility() != View.VISIBLE) {
				AnimationHelper.fadeIn(getActivity(), popupBg);
			}
			
			typeLayout.setVisibility(View.VISIBLE);
			
			AnimationHelper.playAnimation(getActivity(), typeLayout,
					R.anim.slide_from_top, null);
		}
	}
	
	/**
	 * showSortPopup also calls this; when the popup is already GONE it does nothing, so the host
	 * hears onTypePopupHidden only for a real close.
	 */
	public void hideTypePopup() {
		if (typeLayout.getVisibility() != View.GONE) {
			if (listEventListener != null) {
				listEventListener.onTypePopupHidden();
			}
			AnimationHelper.fadeOut(getActivity(), popupBg);
			
			AnimationHelper.playAnimation(getActivity(),
					typeLayout, R.anim.slide_to_top, new TypeHideAnimationListener(this));
			
			typeLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only inflates and stores contentView; the views are looked up later, in initViews.
		contentView = inflater.inflate(R.layout.fragment_main_list, container, false);
		return contentView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
