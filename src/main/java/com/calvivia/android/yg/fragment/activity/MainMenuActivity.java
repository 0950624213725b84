package com.calvivia.android.yg.fragment.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calvivia.android.yg.R;
import app.info.EmergencyInfo;
import com.calvivia.android.yg.dialog.EventPopupDialog;
import com.calvivia.android.yg.dialog.NotiDialog;
import com.calvivia.android.yg.fragment.FavoriteFragment;
import com.calvivia.android.yg.fragment.NewsFragment;
import com.calvivia.android.yg.fragment.ProfileListFragment;
import com.calvivia.android.yg.fragment.SearchFragment;
import com.calvivia.android.yg.utils.AnimationHelper;
import com.calvivia.android.yg.utils.TextHelper;
import com.calvivia.android.yg.view.SoftKeyboardHandledLinearLayout;
import com.calvivia.android.yg.view.custom.BadgeLayout;

/**
 * Main screen: a title bar, four tabs in a ViewPager (0 profile list, 1 search, 2 news,
 * 3 favorites) and a tab bar. The selected tab is kept under MAIN_LAST_TAP_POSITION, so the app
 * reopens on it; the listener classes of this package reach the fields directly.
 */
public class MainMenuActivity extends BaseActivity {

	ViewPager viewPager = null;
	/**
	 * Index of the selected tab, 0 to 3; updateTitleBar and onKeyDown branch on it.
	 */
	int currentTab = 0;

	// Tab bar
	BadgeLayout profileTabIcon = null;
	BadgeLayout searchTabIcon = null;
	BadgeLayout newsTabIcon = null;
	BadgeLayout favoriteTabIcon = null;

	// Title bar of the profile, news and favorite tabs
	TextView titleText = null;
	ImageView titleArrow = null;
	/** Profile upload/edit button (rl_title_opt_0). */
	View titleOptionView = null;
	/** List type menu, or the notification list on the news tab (rl_title_opt_1). */
	View titleSubView = null;
	private ImageView titleSubIcon = null;
	private TextView notifyBadge = null;
	private View titleMoreView = null;

	// Title bar of the search tab
	View searchLeftButton = null;
	EditText searchEdit = null;
	View searchOptionView = null;
	private View searchRefreshButton = null;
	View searchSettingButton = null;

	SoftKeyboardHandledLinearLayout keyboardLayout = null;
	View overlayView = null;

	ProfileListFragment profileListFragment = null;
	SearchFragment searchFragment = null;
	NewsFragment newsFragment = null;
	FavoriteFragment favoriteFragment = null;

	/** Token replies (10001) and the delayed suggestion search (60010). */
	Handler handler = new TokenResponseHandler(this);
	/** Runs the broadcast receiver's work after onReceive returns. */
	Handler uiHandler = new Handler();

	TextWatcher searchTextWatcher = new SearchTextWatcher(this);

	private View.OnClickListener tabClickListener = new MainTabClickListener(this);
	private ViewPager.OnPageChangeListener tabChangeListener = new MainTabChangeListener(this);
	private View.OnClickListener menuClickListener = new MainMenuClickListener(this);
	private BroadcastReceiver menuReceiver = new MainMenuBroadcastReceiver(this);

	private Toast exitToast = null;
	/**
	 * Starting at 0 makes the first back press always fall in the toast branch.
	 */
	private long lastBackPressTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The tab fragments take this activity in their constructors, so they are always built
		// anew rather than restored from saved state.
		super.onCreate(null);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_main_menu);
		showTitle("");

		// Runs before onTabSelected, whose tab listener sets up the title and tab bars through
		// these views.
		initViews();

		// Built once so onBackPressed cancels the same toast it showed.
		exitToast = Toast.makeText(this, getString(R.string.cm_finish_toast), Toast.LENGTH_SHORT);

		Intent intent = getIntent();
		boolean isPushNews = intent.getBooleanExtra("EXTRA_IS_PUSH_NEWS", false);
		boolean isPushQna = intent.getBooleanExtra("EXTRA_IS_PUSH_QNA", false);
		boolean isPushComment = intent.getBooleanExtra("EXTRA_IS_PUSH_COMMENT", false);
		boolean isPushReply = intent.getBooleanExtra("EXTRA_IS_PUSH_REPLY", false);

		// Tab 0 when nothing was saved yet.
		int lastTab = getSharedPreferences("COMMON", Context.MODE_PRIVATE).getInt("MAIN_LAST_TAP_POSITION", 0);
		// A news push opens the news tab; comment and reply pushes open it with the notification
		// list, where each notification leads to its comment.
		if (isPushNews || isPushComment || isPushReply) {
			lastTab = 2;
		}

		// The title bar and the tab bar are set up before the fragments exist, so the tab listener
		// leaves the fragments alone this time.
		onTabSelected(lastTab);
		initFragments(lastTab);
		updateNewsBadge();

		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_REFRESH_LIST_DATA");
		filter.addAction("ACTION_ADD_PROFILE");
		filter.addAction("ACTION_USER_LOGIN_OR_LOGOUT");
		filter.addAction("ACTION_SET_SEARCH_KEYWORD");
		filter.addAction("ACTION_NEW_NEWS");
		filter.addAction("ACTION_NEW_NOTIFY");
		// Registered once per create and unregistered in onDestroy; the two must stay paired.
		registerReceiver(menuReceiver, filter);

		// The overlay covers the screen and fades out once it is shown.
		AnimationHelper.showWithAnimationListener(this, overlayView, new HideViewAnimationListener(this));

		// For what opens, a QnA push wins over comment and reply pushes. Those pushes still put
		// the pager on the news tab.
		if (isPushQna) {
			startActivity(new Intent(this, QnAListActivity.class));
		} else if (isPushComment || isPushReply) {
			showNotifyDialog();
		}
	}

	private void initViews() {
		keyboardLayout = (SoftKeyboardHandledLinearLayout) findViewById(R.id.ll_main_menu_root);
		keyboardLayout.setListener(new SoftKeyboardListener(this));
		viewPager = (ViewPager) findViewById(R.id.vp_main_menu);
		overlayView = findViewById(R.id.v_main_menu_overlay);

		profileTabIcon = (BadgeLayout) findViewById(R.id.bl_main_menu_list);
		searchTabIcon = (BadgeLayout) findViewById(R.id.bl_main_menu_search);
		newsTabIcon = (BadgeLayout) findViewById(R.id.bl_main_menu_news);
		favoriteTabIcon = (BadgeLayout) findViewById(R.id.bl_main_menu_favorite);
		findViewById(R.id.rl_main_menu_list).setOnClickListener(tabClickListener);
		findViewById(R.id.rl_main_menu_search).setOnClickListener(tabClickListener);
		findViewById(R.id.rl_main_menu_news).setOnClickListener(tabClickListener);
		findViewById(R.id.rl_main_menu_favorite).setOnClickListener(tabClickListener);

		// The main screen has no back icon and uses tv_title_name as its title.
		findViewById(R.id.ll_title_left).setVisibility(View.GONE);
		findViewById(R.id.tv_title).setVisibility(View.GONE);
		titleText = (TextView) findViewById(R.id.tv_title_name);
		titleArrow = (ImageView) findViewById(R.id.iv_title_arrow);
		titleOptionView = findViewById(R.id.rl_title_opt_0);
		titleSubView = findViewById(R.id.rl_title_opt_1);
		titleSubIcon = (ImageView) findViewById(R.id.iv_title_opt_1);
		notifyBadge = (TextView) findViewById(R.id.tv_title_opt_1_badge);
		titleMoreView = findViewById(R.id.rl_title_opt_2);

		searchLeftButton = findViewById(R.id.btn_title_search_left);
		searchEdit = (EditText) findViewById(R.id.et_title_search);
		searchOptionView = findViewById(R.id.ll_title_search_option);
		searchRefreshButton = findViewById(R.id.btn_search_refresh);
		searchSettingButton = findViewById(R.id.btn_search_setting);
		// Both search buttons show whenever their row does.
		searchRefreshButton.setVisibility(View.VISIBLE);
		searchSettingButton.setVisibility(View.VISIBLE);

		titleText.setOnClickListener(menuClickListener);
		titleOptionView.setOnClickListener(menuClickListener);
		titleSubView.setOnClickListener(menuClickListener);
		titleMoreView.setOnClickListener(menuClickListener);
		searchLeftButton.setOnClickListener(menuClickListener);
		searchRefreshButton.setOnClickListener(menuClickListener);
		searchSettingButton.setOnClickListener(menuClickListener);

		searchEdit.addTextChangedListener(searchTextWatcher);
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
	}

	/**
	 * Builds the four tab fragments and the pager. All four are kept alive, and each loads only
	 * when its tab is the selected one. The page listener is attached after the first page is set,
	 * so the fragments are not asked to load before they are attached.
	 */
	private void initFragments(int tab) {
		profileListFragment = new ProfileListFragment(this);
		profileListFragment.setListEventListener(new ProfileTypeMenuListener(this));
		searchFragment = new SearchFragment(this);
		searchFragment.setListener(new SearchMenuListener(this));
		newsFragment = new NewsFragment(this);
		newsFragment.setListener(new NewsBadgeListener(this));
		favoriteFragment = new FavoriteFragment(this);
		favoriteFragment.setCallback(new FavoriteTypeMenuListener(this));

		// With four pages, a limit of 3 keeps every page alive from any tab; for example, tab 0
		// keeps 1, 2 and 3.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(new MainMenuPagerAdapter(this));
		// false jumps straight to the page without the scroll animation.
		viewPager.setCurrentItem(tab, false);
		viewPager.setOnPageChangeListener(tabChangeListener);
	}

	/**
	 * Runs the tab change for the given tab again, as if it had just been selected.
	 */
	void onTabSelected(int tab) {
		// Going through the page listener makes a direct call do the same work as a swipe.
		tabChangeListener.onPageSelected(tab);
	}

	/**
	 * Switches the title bar between the search bar (tab 1) and the title of the other tabs.
	 */
	void showTabTitle(int tab) {
		if (tab == 1) {
			titleText.setVisibility(View.GONE);
			titleArrow.setVisibility(View.GONE);
			titleMoreView.setVisibility(View.GONE);

			searchLeftButton.setVisibility(View.VISIBLE);
			searchEdit.setVisibility(View.VISIBLE);
			// Mode 1 is keyword input with its option buttons; mode 2 shows results with a back
			// button.
			if (searchFragment != null && searchFragment.getMode() == 2) {
				searchOptionView.setVisibility(View.GONE);
				searchLeftButton.setBackgroundResource(R.drawable.search_ico_back);
			} else {
				searchOptionView.setVisibility(View.VISIBLE);
				searchLeftButton.setBackgroundResource(R.drawable.search_ico_search);
			}
		} else {
			// Leaving the search tab closes its keyboard.
			if (searchEdit.getVisibility() == View.VISIBLE && searchFragment != null) {
				// Posted, so the keyboard is hidden after this call returns rather than during it.
				uiHandler.post(new HideKeyboardTask(this));
			}

			searchLeftButton.setVisibility(View.GONE);
			searchEdit.setVisibility(View.GONE);
			searchOptionView.setVisibility(View.GONE);

			// The arrow is left as it is here; updateTitleBar shows it on the list tabs and hides
			// it on the news tab.
			titleText.setVisibility(View.VISIBLE);
			titleMoreView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sets the title text, arrow and option buttons for the current tab from the stored list
	 * types and login state.
	 */
	void updateTitleBar() {
		SharedPreferences sPref = getSharedPreferences("COMMON", Context.MODE_PRIVATE);

		switch (currentTab) {
		case 0: {
			// List type 0 is actors, 2 normal users and anything else casters, who have no
			// profile to upload.
			int listType = sPref.getInt("MAIN_LIST_TYPE", 0);
			if (listType == 0) {
				titleText.setText(getString(R.string.profile_type_actor));
			} else if (listType == 2) {
				titleText.setText(getString(R.string.profile_type_normal));
			} else {
				titleText.setText(getString(R.string.profile_type_caster));
				titleOptionView.setVisibility(View.GONE);
			}
			// A fragment that is still null, as during onCreate, counts as a hidden menu, so the
			// arrow points down.
			showListTypeMenu(profileListFragment == null || profileListFragment.isTypePopupHidden());
			break;
		}
		case 1:
			// Input mode puts the cursor in the search box.
			if (searchFragment != null && searchFragment.getMode() == 1)
				searchEdit.requestFocus();
			break;
		case 2:
			titleText.setText(getString(R.string.main_menu_news));
			titleArrow.setVisibility(View.GONE);
			titleSubIcon.setImageResource(R.drawable.ic_noti);
			// The notification list belongs to a user, so it needs a stored user id.
			if (TextUtils.isEmpty(sPref.getString("USER_UNIQUE_ID", null)))
				titleSubView.setVisibility(View.GONE);
			else
				titleSubView.setVisibility(View.VISIBLE);
			break;
		case 3: {
			// Favorite list type 0 is all, 1 actors and anything else normal users.
			int listType = sPref.getInt("FAVORITE_LIST_TYPE", 0);
			if (listType == 0)
				titleText.setText(getString(R.string.profile_detail_persion_history_all_view));
			else if (listType == 1)
				titleText.setText(getString(R.string.profile_type_actor));
			else
				titleText.setText(getString(R.string.profile_type_normal));
			// Null is treated as a hidden panel, as for the profile list.
			showListTypeMenu(favoriteFragment == null || favoriteFragment.isListTypePanelHidden());
			break;
		}
		}

		// Runs for every tab, so the badge is hidden whenever tab 2 is not shown.
		showNotifyCount(currentTab == 2);
	}

	/**
	 * The title bar of a list tab: the arrow, pointing down while the list type menu is hidden,
	 * and the list type button.
	 */
	private void showListTypeMenu(boolean menuHidden) {
		titleArrow.setVisibility(View.VISIBLE);
		if (menuHidden)
			titleArrow.setImageResource(R.drawable.cm_ico_more_arrow_down);
		else
			titleArrow.setImageResource(R.drawable.cm_ico_more_arrow_up);
		titleSubIcon.setImageResource(R.drawable.cm_ico_actor);
		titleSubView.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the stored notification count on the notification button, or hides it when show is
	 * false or there is nothing unread.
	 */
	void showNotifyCount(boolean show) {
		// NOTIFY_COUNT is kept as a string, with "0" when it was never stored.
		String notifyCount = getSharedPreferences("COMMON", Context.MODE_PRIVATE).getString("NOTIFY_COUNT", "0");

		// The badge shows the stored string itself; toIntOrZero only decides whether it shows.
		if (show && TextHelper.toIntOrZero(notifyCount) > 0) {
			notifyBadge.setText(notifyCount);
			notifyBadge.setVisibility(View.VISIBLE);
		} else {
			notifyBadge.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the stored count of unread news on the news tab, or no badge when there is none.
	 */
	void updateNewsBadge() {
		String newsCount = getSharedPreferences("COMMON", Context.MODE_PRIVATE).getString("NEWS_COUNT", "0");

		// An empty badge text is what this class passes for no unread news.
		if (TextHelper.toIntOrZero(newsCount) > 0)
			newsTabIcon.setBadgeText(newsCount);
		else
			newsTabIcon.setBadgeText("");
	}

	/**
	 * Called once a new token and its counts are stored: the badges show the new counts.
	 */
	void onTokenRefreshed() {
		updateNewsBadge();
		showNotifyCount(currentTab == 2);
	}

	/**
	 * Only the three title buttons change; the title text and the search buttons keep their state.
	 */
	void setMenuEnabled(boolean enabled) {
		titleOptionView.setEnabled(enabled);
		titleSubView.setEnabled(enabled);
		titleMoreView.setEnabled(enabled);
	}

	/**
	 * Opens the notification list; closing it clears the notifications.
	 */
	void showNotifyDialog() {
		NotiDialog notiDialog = new NotiDialog(this);
		notiDialog.setOnDismissListener(new NotifyDismissListener(this));
		notiDialog.show();
	}

	/**
	 * Back shows the exit popup while an emergency or event notice is unseen; closing a service
	 * notice there leaves the app (ExitDialogListener). Otherwise the first back press shows a
	 * toast and a second one within 2000 ms leaves the app.
	 */
	@Override
	public void onBackPressed() {
		// Checked first, so while a notice is unseen a double press never leaves through the toast
		// path.
		if (EmergencyInfo.isNewEmergencyData(this)) {
			EventPopupDialog popup = new EventPopupDialog(this);
			popup.setListener(new ExitDialogListener(this));
			popup.show();
		} else if (System.currentTimeMillis() - lastBackPressTime >= 2000) {
			lastBackPressTime = System.currentTimeMillis();
			exitToast.show();
		} else {
			// Cancelled so the toast does not stay on screen after the activity finishes.
			exitToast.cancel();
			finish();
		}
	}

	/**
	 * The Menu key opens and closes the sort popup of the list tab shown (0: profile list,
	 * 3: favorites); on the other tabs it does what it always does.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU && currentTab == 0) {
			// onCreate always builds both fragments before any key event can reach here.
			profileListFragment.toggleSortPopup();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU && currentTab == 3) {
			favoriteFragment.toggleSortPanel();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		unregisterReceiver(menuReceiver);
	}
}
