/*
 * Drives the main menu activity under Robolectric and checks its four pager tabs from start to
 * finish against stubbed server data: tab switching by the tab bar and by swipe, the broadcasts
 * that reload, push extras routed through the loading screen, and the profile list's sort, filter,
 * type switch, paging and pull-to-refresh. It also covers token renewal, favourites, search and
 * the news web page. The static helpers find tab fragments by the tag FragmentPagerAdapter gives
 * them, flatten the two-per-row list adapters into items and names, and simulate touches and key
 * presses. Asynchronous results are awaited through settle, which moves the main looper's clock
 * before each check.
 */
package com.calvivia.android.yg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.appyvet.rangebar.RangeBar;
import com.calvivia.android.yg.dialog.NotiDialog;
import com.calvivia.android.yg.fragment.adapter.SearchKeywordAdapter;
import com.calvivia.android.yg.fragment.activity.CasterDetailActivity;
import com.calvivia.android.yg.fragment.activity.LoadingActivity;
import com.calvivia.android.yg.fragment.activity.MainMenuActivity;
import com.calvivia.android.yg.fragment.activity.ProfileDetailActivity;
import com.calvivia.android.yg.fragment.activity.QnAListActivity;

import app.info.CasterInfo;
import app.info.ProfileInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** The main screen and its four tabs: profile list, search, news, favourites. */
public class MainScreenTest extends AppTestBase {

	/** waitFor with the main looper's clock running, so the app's delayed posts come due. */
	static void settle(String what, Callable<Boolean> condition) throws Exception {
		// Each poll first advances the main looper's clock by 100 ms, so posts delayed by up to
		// that much per round come due before the condition is checked; a post delayed 1 s needs
		// about ten rounds to run.
		waitFor(what, () -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return condition.call();
		});
	}

	/**
	 * FragmentPagerAdapter tags each page's fragment "android:switcher:<pager id>:<position>", so
	 * rebuilding that tag finds page 0 (profile list), 1 (search), 2 (news) or 3 (favourites);
	 * findFragmentByTag gives null for a page the pager has not created yet.
	 */
	static Fragment tab(MainMenuActivity main, int position) {
		return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_main_menu + ":" + position);
	}

	/**
	 * The caller picks the view type by assignment, so a wrong type fails with ClassCastException
	 * where the result is assigned, and a missing fragment or fragment view throws
	 * NullPointerException here.
	 */
	@SuppressWarnings("unchecked")
	static <T extends View> T in(MainMenuActivity main, int position, int id) {
		return (T) tab(main, position).getView().findViewById(id);
	}

	/** The flat items of a profile list (two to a row, with fillers). */
	static List<Object> items(ListView list) {
		// Once a header or footer is added the list wraps its adapter in HeaderViewListAdapter, so
		// the inner adapter is taken to index cards without the header offset.
		ListAdapter a = list.getAdapter() instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
		List<Object> out = new ArrayList<Object>();
		// Each adapter row draws two cards, so the loop asks getItem for twice the row count,
		// items 0 to 2n-1; with no adapter yet the result is empty. Any item that is neither
		// ProfileInfo nor CasterInfo, such as a filler, gets a null name, and names() drops it.
		for (int i = 0; a != null && i < a.getCount() * 2; i++) out.add(a.getItem(i));
		return out;
	}

	static String name(Object item) {
		// Profiles are known by name and casters by nickname; anything else, null included, gives
		// null.
		return item instanceof ProfileInfo ? ((ProfileInfo) item).getName() : item instanceof CasterInfo ? ((CasterInfo) item).getNickName() : null;
	}

	/** The profile and caster names a list shows, in order. */
	static List<String> names(ListView list) {
		List<String> out = new ArrayList<String>();
		for (Object item : items(list)) if (name(item) != null) out.add(name(item));
		return out;
	}

	static ProfileInfo profile(ListView list, String name) {
		// The first item of that name wins; no match returns null, and a caster of that name
		// throws ClassCastException.
		for (Object item : items(list)) if (name.equals(name(item))) return (ProfileInfo) item;
		return null;
	}

	/** The card of that name as the list draws it (item_1 or item_2 of its row). */
	static View card(ListView list, String name) throws Exception {
		// Delegates to the predicate overload of card, matching a card by profile name or caster
		// nickname as name() reads it.
		return card(list, item -> name.equals(name(item)));
	}

	/** A finger drag across a view. */
	static void drag(View view, float x0, float y0, float x1, float y1) {
		// Every event keeps t as its down time, as one gesture requires, while event times step 10
		// ms apart, so the gesture spans 40 ms.
		long t = SystemClock.uptimeMillis();
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < actions.length; i++) {
			// f runs 0, 0.25, 0.5, 0.75, 1, so DOWN lands on the start point, the three MOVEs go a
			// quarter of the way each and UP lands on the end; for the swipe below with a pager
			// 1000 px wide, x runs 800, 625, 450, 275, 100.
			float f = i / 4f;
			MotionEvent e = MotionEvent.obtain(t, t + 10 * i, actions[i], x0 + (x1 - x0) * f, y0 + (y1 - y0) * f, 0);
			view.dispatchTouchEvent(e);
			// MotionEvent.obtain takes events from a shared pool, so each one goes back after its
			// dispatch.
			e.recycle();
		}
	}

	static void pullToRefresh(View swipeLayout) {
		// Drags straight down by 400 dp turned into pixels by the screen density, so the pull is
		// equally long at any test density; at density 1.5 it ends at y 610.
		drag(swipeLayout, 50, 10, 50, 10 + 400 * swipeLayout.getResources().getDisplayMetrics().density);
	}

	/** Rows for the users table: n actors "Actor 01".. */
	static String actors(int n) throws Exception {
		JSONArray rows = new JSONArray();
		for (int i = 1; i <= n; i++) {
			// For n = 26 the rows get userId "301" to "326", names "Actor 01" to "Actor 26" and
			// viewCount "1" to "26", all as strings; the %02d padding keeps the names in numeric
			// order when sorted as text.
			rows.put(new JSONObject().put("userId", String.valueOf(300 + i)).put("name", String.format("Actor %02d", i))
					.put("isActor", "Y").put("viewCount", String.valueOf(i)).put("regDate", String.format("202601%02d120000", i)));
		}
		return rows.toString();
	}

	static int tabIcon(MainMenuActivity main, int badgeLayoutId) {
		// Reads which drawable resource the icon was created from, through Robolectric's shadow,
		// so the test can tell the tab's _p and _n drawables apart.
		return shadowOf(((ImageView) main.findViewById(badgeLayoutId).findViewById(R.id.iv_icon)).getDrawable()).getCreatedFromResId();
	}

	/** The badge a tab shows ("" for none). */
	static String badge(MainMenuActivity main, int badgeLayoutId) {
		TextView badge = (TextView) main.findViewById(badgeLayoutId).findViewById(R.id.tv_badge);
		// A hidden badge reads "" whatever text it still holds, so a cleared badge counts as empty
		// even if its old count remains.
		return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
	}

	static String title(MainMenuActivity main) {
		return ((TextView) main.findViewById(R.id.tv_title_name)).getText().toString();
	}

	@Test
	public void tabsFollowTheTabBarAndSwipesAndTheLastTabIsRemembered() throws Exception {
		MainMenuActivity main = startApp();
		ViewPager pager = (ViewPager) main.findViewById(R.id.vp_main_menu);
		// The app opens on page 0, titled with the actor list title.
		assertEquals(main.getString(R.string.profile_type_actor), title(main));

		// A tab bar click moves the pager at once: news is page 2, its icon turns to the _p
		// drawable and the profile tab's to _n.
		main.findViewById(R.id.rl_main_menu_news).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertEquals(main.getString(R.string.main_menu_news), title(main));
		assertEquals(R.drawable.cm_ico_tab_news_p, tabIcon(main, R.id.bl_main_menu_news));
		assertEquals(R.drawable.cm_ico_tab_profile_n, tabIcon(main, R.id.bl_main_menu_list));

		// a swipe to the left brings the next tab, favourites
		settle("pager laid out", () -> pager.getWidth() > 0);
		// From 80% to 10% of the width, with y drifting only 5 px so the move reads as horizontal;
		// the pager then scrolls to page 3 over several looper rounds.
		drag(pager, pager.getWidth() * 0.8f, 200, pager.getWidth() * 0.1f, 205);
		settle("swipe to favourites", () -> pager.getCurrentItem() == 3);
		assertEquals(main.getString(R.string.profile_detail_persion_history_all_view), title(main));
		assertEquals(R.drawable.cm_ico_tab_favorite_p, tabIcon(main, R.id.bl_main_menu_favorite));

		// Only the search tab swaps the title for the search box, and leaving it brings the title
		// back.
		main.findViewById(R.id.rl_main_menu_search).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.et_title_search).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.tv_title_name).getVisibility());
		main.findViewById(R.id.rl_main_menu_favorite).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.tv_title_name).getVisibility());

		// Back once only warns; a second Back at once leaves
		main.onBackPressed();
		assertFalse(main.isFinishing());
		assertEquals(main.getString(R.string.cm_finish_toast), ShadowToast.getTextOfLatestToast());
		main.onBackPressed();
		assertTrue(main.isFinishing());

		// A fresh activity reopens on page 3, so the chosen tab outlives the finished activity.
		MainMenuActivity again = startApp();
		assertEquals(3, ((ViewPager) again.findViewById(R.id.vp_main_menu)).getCurrentItem());
		assertEquals(main.getString(R.string.profile_detail_persion_history_all_view), title(again));
	}

	@Test
	public void tokenRefreshAndLoginBroadcastsReloadWhatTheyName() throws Exception {
		MainMenuActivity main = startApp();
		// The badge starts at 1; the new count only comes after the token and count requests
		// return, hence settle rather than an immediate assert.
		assertEquals("1", badge(main, R.id.bl_main_menu_news));
		// two more news on the stand-in; a new notification fetches a fresh token and its counts
		stub("/stub/put/news", "[{\"seq\":\"1\",\"title\":\"a\"},{\"seq\":\"2\",\"title\":\"b\"},{\"seq\":\"3\",\"title\":\"c\"}]");
		main.sendBroadcast(new Intent("ACTION_NEW_NOTIFY"));
		settle("news badge from the new token", () -> "2".equals(badge(main, R.id.bl_main_menu_news)));

		// signed in (the stored user; the next request renews the token for it): the favourites reload
		ListView favorites = in(main, 3, R.id.pr_list);
		// Signed out, the favourites tab shows no names.
		assertTrue(names(favorites).isEmpty());
		signIn("joon@example.com");
		stub("/stub/expire", null);
		main.sendBroadcast(new Intent("ACTION_USER_LOGIN_OR_LOGOUT"));
		// Minho, Jisoo, Hana is the list's default order, which the favourites test calls newest
		// first.
		settle("favourites of joon", () -> names(favorites).equals(Arrays.asList("Minho Choi", "Jisoo Yoon", "Hana Kim")));
		// and the profile list, whose reload was pending, marks them
		ListView list = in(main, 0, R.id.pr_list);
		// Hana Kim, one of joon's favourites, turns "Y" once the list reloads, while Joon Park,
		// not among them, stays "N"; these flags are upper case, while a heart tap in the
		// favourites test sets lower case "y" and "n".
		settle("profile list reloaded", () -> "Y".equals(profile(list, "Hana Kim").getFavorite()));
		assertEquals("N", profile(list, "Joon Park").getFavorite());
	}

	@Test
	public void pushFlagsFromLoadingOpenTheirScreen() throws Exception {
		signIn("joon@example.com");
		skipTermsAndIntro();
		// Each push extra goes to LoadingActivity, which goes on to MainMenuActivity: the news
		// flag lands on page 2, the Q&A flag goes one screen further to QnAListActivity, and the
		// comment flag lands on page 2 with a NotiDialog on top.
		launch(LoadingActivity.class, new Intent(app(), LoadingActivity.class).putExtra("EXTRA_IS_PUSH_NEWS", true));
		assertEquals(2, ((ViewPager) follow(MainMenuActivity.class).findViewById(R.id.vp_main_menu)).getCurrentItem());

		launch(LoadingActivity.class, new Intent(app(), LoadingActivity.class).putExtra("EXTRA_IS_PUSH_QNA", true));
		follow(MainMenuActivity.class);
		follow(QnAListActivity.class);

		launch(LoadingActivity.class, new Intent(app(), LoadingActivity.class).putExtra("EXTRA_IS_PUSH_COMMENT", true));
		assertEquals(2, ((ViewPager) follow(MainMenuActivity.class).findViewById(R.id.vp_main_menu)).getCurrentItem());
		assertTrue(ShadowDialog.getLatestDialog() instanceof NotiDialog);
	}

	@Test
	public void profileListSortsFiltersSwitchesTypeAndOpensAProfile() throws Exception {
		MainMenuActivity main = startApp();
		ListView list = in(main, 0, R.id.pr_list);
		// Eight actors come from the stubbed users; the set comparison ignores their default
		// order.
		settle("actors", () -> names(list).size() == 8);
		assertEquals(new HashSet<String>(Arrays.asList("Joon Park", "Mina Seo", "Hana Kim", "Taeho Lim", "Sora Jung",
				"Minho Choi", "Eunji Baek", "Sungmin Oh")), new HashSet<String>(names(list)));

		// the Menu key opens the sort popup: by name, women only, applied
		View view = tab(main, 0).getView();
		menuKey(main);
		assertEquals(View.VISIBLE, view.findViewById(R.id.ll_list_sort).getVisibility());
		view.findViewById(R.id.ll_list_sort_name_asc).performClick();
		view.findViewById(R.id.tv_tab_center).performClick();
		// Nothing changes until Apply; the result must come back both filtered and sorted, so the
		// exact list is compared.
		view.findViewById(R.id.btn_apply).performClick();
		settle("women actors by name", () -> names(list).equals(Arrays.asList("Eunji Baek", "Hana Kim", "Mina Seo", "Sora Jung")));

		// the list type menu of the title bar: normal users (still women, by name), then casters
		main.findViewById(R.id.rl_title_opt_1).performClick();
		// Switching to normal users keeps the sort and the women filter, giving three names, and
		// the title follows the type.
		view.findViewById(R.id.ll_list_type_normal).performClick();
		settle("normal women", () -> names(list).equals(Arrays.asList("Ara Shin", "Jisoo Yoon", "Yuna Han")));
		assertEquals(main.getString(R.string.profile_type_normal), title(main));
		// card() gives the drawn card, so its own click handler runs, and the started intent
		// carries the profile id as the string "108".
		card(list, "Jisoo Yoon").performClick();
		Intent detail = nextStarted();
		assertEquals(ProfileDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("108", detail.getStringExtra("INTENT_PROFILE_ID"));

		main.findViewById(R.id.rl_title_opt_1).performClick();
		view.findViewById(R.id.ll_list_type_caster).performClick();
		// Casters are named by nickname; lower-case "castingdirector" between "Blue Frame" and
		// "Mira Casting" shows the name sort ignores case, since a case-sensitive order would put
		// it last.
		settle("casters", () -> names(list).equals(Arrays.asList("Blue Frame", "castingdirector", "Mira Casting")));
		// rl_title_opt_0 is hidden while casters are listed.
		assertEquals(View.GONE, main.findViewById(R.id.rl_title_opt_0).getVisibility());
		card(list, "castingdirector").performClick();
		Intent caster = nextStarted();
		assertEquals(CasterDetailActivity.class.getName(), caster.getComponent().getClassName());
		// Casters open CasterDetailActivity, still under the INTENT_PROFILE_ID extra.
		assertEquals("201", caster.getStringExtra("INTENT_PROFILE_ID"));
	}

	/**
	 * Sends both halves of a Menu press through the activity's dispatch, so a handler on key down
	 * or on key up sees it.
	 */
	static void menuKey(MainMenuActivity main) {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
	}

	@Test
	public void profileListPagesOnScrollAndRefreshesOnPull() throws Exception {
		// 26 actors make a first page of 20 and a second page of 6.
		stub("/stub/put/users", actors(26));
		MainMenuActivity main = startApp();
		ListView list = in(main, 0, R.id.pr_list);
		settle("first page", () -> names(list).size() == 20);
		// Selecting the last row scrolls to the end, which asks for the next page.
		list.setSelection(list.getCount() - 1);
		settle("second page", () -> names(list).size() == 26);
		// 26 distinct names show the second page was appended with no rows of the first repeated.
		assertEquals(26, new HashSet<String>(names(list)).size());

		// pulled at the top, the list starts again from its first page
		list.setSelection(0);
		// SwipeRefreshLayout only starts a refresh when its list cannot scroll further up, so the
		// scroll back to the top must settle first.
		settle("back at the top", () -> list.getFirstVisiblePosition() == 0);
		pullToRefresh(in(main, 0, R.id.swipe_refresh_layout));
		// The refresh drops all 26 and shows page one again, 20 names.
		settle("first page again", () -> names(list).size() == 20);
	}

	@Test
	public void expiredTokenIsRenewedAndTheRequestRetried() throws Exception {
		MainMenuActivity main = startApp();
		ListView list = in(main, 0, R.id.pr_list);
		settle("actors", () -> names(list).size() == 8);
		// Keeps the current token to show later that it was replaced.
		String oldToken = prefs().getString("ACCESS_TOKEN", null);
		// The expiry and a two-actor table are set before the pull, so the refresh meets the
		// expired token and only the retried request can bring Actor 01 and Actor 02.
		stub("/stub/expire", null);
		stub("/stub/put/users", actors(2));
		pullToRefresh(in(main, 0, R.id.swipe_refresh_layout));
		settle("the list the retried request brought", () -> new HashSet<String>(names(list)).equals(new HashSet<String>(Arrays.asList("Actor 01", "Actor 02"))));
		assertNotEquals(oldToken, prefs().getString("ACCESS_TOKEN", null));
		// No dialog at all means the renewal happened without an error popup.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void favouritesListAddAndRemoveUpdateBothLists() throws Exception {
		signIn("joon@example.com");
		MainMenuActivity main = startApp();
		ListView list = in(main, 0, R.id.pr_list);
		settle("actors", () -> names(list).size() == 8);
		main.findViewById(R.id.rl_main_menu_favorite).performClick();
		ListView favorites = in(main, 3, R.id.pr_list);
		settle("favourites, newest first", () -> names(favorites).equals(Arrays.asList("Minho Choi", "Jisoo Yoon", "Hana Kim")));

		// The heart on a profile-list card adds Joon Park, who goes to the top of favourites, and
		// his flag in the profile list turns "y".
		card(list, "Joon Park").findViewById(R.id.iv_favorite).performClick();
		settle("added", () -> names(favorites).equals(Arrays.asList("Joon Park", "Minho Choi", "Jisoo Yoon", "Hana Kim")));
		assertEquals("y", profile(list, "Joon Park").getFavorite());
		assertEquals(main.getString(R.string.fav_toast_add), ShadowToast.getTextOfLatestToast());

		// removed from a favourites card: both lists unmark it, the stand-in forgets it
		card(favorites, "Hana Kim").findViewById(R.id.iv_favorite).performClick();
		// Removed from a favourites card, Hana Kim turns "n" in both lists; the favourites list
		// still shows her until it reloads.
		settle("removed", () -> "n".equals(profile(list, "Hana Kim").getFavorite()));
		assertEquals("n", profile(favorites, "Hana Kim").getFavorite());
		assertEquals(main.getString(R.string.fav_toast_del), ShadowToast.getTextOfLatestToast());
		// Of the favorites table, only rows of UU-0002 are kept; their userIds must be 106, 108
		// and 101 in any order, so the removal and the addition both reached the table.
		JSONArray stored = table("favorites");
		List<String> joon = new ArrayList<String>();
		for (int i = 0; i < stored.length(); i++) {
			if ("UU-0002".equals(stored.getJSONObject(i).getString("userUniqueId"))) joon.add(stored.getJSONObject(i).getString("userId"));
		}
		assertEquals(new HashSet<String>(Arrays.asList("106", "108", "101")), new HashSet<String>(joon));

		// the Menu key opens the sort panel: by name
		menuKey(main);
		assertEquals(View.VISIBLE, tab(main, 3).getView().findViewById(R.id.ll_favorite_sort).getVisibility());
		tab(main, 3).getView().findViewById(R.id.ll_favorite_sort_name_asc).performClick();
		// The name sort reloads the list, and Hana Kim no longer appears.
		settle("favourites by name", () -> names(favorites).equals(Arrays.asList("Jisoo Yoon", "Joon Park", "Minho Choi")));

		// the list type panel of the title bar: actors only
		main.findViewById(R.id.rl_title_opt_1).performClick();
		tab(main, 3).getView().findViewById(R.id.ll_list_type_actor).performClick();
		// The actor filter keeps Joon Park and Minho Choi and drops Jisoo Yoon, listed as a normal
		// user in the profile list test.
		settle("favourite actors", () -> names(favorites).equals(Arrays.asList("Joon Park", "Minho Choi")));
	}

	@Test
	public void searchTabShowsHotKeywordsSuggestionsAndResults() throws Exception {
		MainMenuActivity main = startApp();
		main.findViewById(R.id.rl_main_menu_search).performClick();
		ListView home = in(main, 1, R.id.pr_list);
		// The hot keywords come as a single footer, which exists only once the list has wrapped
		// its adapter in HeaderViewListAdapter.
		settle("hot keywords", () -> home.getAdapter() instanceof HeaderViewListAdapter
				&& ((HeaderViewListAdapter) home.getAdapter()).getFootersCount() == 1);
		// The footer is the last adapter position; getView builds it on its own, outside the
		// list's layout.
		View footer = home.getAdapter().getView(home.getAdapter().getCount() - 1, null, home);
		ViewPager keywordPager = (ViewPager) footer.findViewById(R.id.vp_keyword_pager);
		// instantiateItem on a throwaway ViewPager inflates the first keyword page without laying
		// out the real pager; its four slots are read in order.
		View page = (View) keywordPager.getAdapter().instantiateItem(new ViewPager(main), 0);
		List<String> realtime = new ArrayList<String>();
		for (int slot : new int[] {R.id.search_home_item_1, R.id.search_home_item_2, R.id.search_home_item_3, R.id.search_home_item_4}) {
			realtime.add(((TextView) page.findViewById(slot).findViewById(R.id.tv_name)).getText().toString());
		}
		assertEquals(Arrays.asList("drama", "Hana", "action", "musical"), realtime);

		// suggestions while typing, with the keyboard up (the root layout measured shorter)
		View root = main.findViewById(R.id.ll_main_menu_root);
		// Measuring the root at half its height mimics the keyboard shrinking the window.
		root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(root.getHeight() / 2, View.MeasureSpec.EXACTLY));
		EditText edit = (EditText) main.findViewById(R.id.et_title_search);
		edit.setText("han");
		ListView suggestions = in(main, 1, R.id.lv_search_keyword);
		// Typing "han" brings three suggestions.
		settle("suggestions", () -> suggestions.getAdapter().getCount() == 3);
		assertEquals(View.VISIBLE, suggestions.getVisibility());
		// put away otherwise than by Back (the root, laid out short, is resized to full again), the keyboard hides
		// them; up again, it shows them
		int full = root.getHeight(), width = View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY);
		// layout sets the current height to half, so the full-height measure that follows looks
		// like growth, the keyboard going away; the next layout and measure pair reverses it.
		root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getTop() + full / 2);
		root.requestLayout();
		root.measure(width, View.MeasureSpec.makeMeasureSpec(full, View.MeasureSpec.EXACTLY));
		assertEquals(View.GONE, suggestions.getVisibility());
		root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getTop() + full);
		root.requestLayout();
		root.measure(width, View.MeasureSpec.makeMeasureSpec(full / 2, View.MeasureSpec.EXACTLY));
		assertEquals(View.VISIBLE, suggestions.getVisibility());
		// Suggestion 1 is Yuna Han, and tapping it copies that keyword into the box.
		assertEquals("Yuna Han", ((SearchKeywordAdapter) suggestions.getAdapter()).getKeywordAt(1).getKeyword());
		suggestions.performItemClick(suggestions.getAdapter().getView(1, null, suggestions), 1, 1);
		assertEquals("Yuna Han", edit.getText().toString());

		// IME DONE runs the search; the count label reads " : 1" for one result.
		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		ListView results = in(main, 1, R.id.lv_search_result);
		settle("result", () -> names(results).equals(Arrays.asList("Yuna Han")));
		assertEquals(" : 1", ((TextView) in(main, 1, R.id.tv_search_result_count)).getText().toString());

		edit.setText("zzz");
		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		View noItem = in(main, 1, R.id.ll_no_item);
		// An empty result shows the no-item view with the empty-list text, and the results list
		// holds no names.
		settle("empty result", () -> noItem.getVisibility() == View.VISIBLE && names(results).isEmpty());
		assertEquals(main.getString(R.string.no_item_empty_list), ((TextView) noItem.findViewById(R.id.tv_no_item_view_text)).getText().toString());

		// a hot keyword searches it
		page.findViewById(R.id.search_home_item_1).performClick();
		// The hot keyword is put in the box and searched, giving two profiles.
		settle("drama results", () -> names(results).equals(Arrays.asList("Eunji Baek", "Sora Jung")));
		assertEquals("drama", edit.getText().toString());

		// an emptied box empties the suggestions (the code sends nothing for an empty text)
		edit.setText("ha");
		settle("suggestions again", () -> suggestions.getAdapter().getCount() > 0);
		edit.setText("");
		settle("no suggestions", () -> suggestions.getAdapter().getCount() == 0);
	}

	@Test
	public void searchFiltersPageAndReset() throws Exception {
		MainMenuActivity main = startApp();
		main.findViewById(R.id.rl_main_menu_search).performClick();
		View view = tab(main, 1).getView();
		settle("search home", () -> view.findViewById(R.id.ll_no_item).getVisibility() == View.GONE);

		// the filter panel: women, 170 cm and up, blood type O
		main.findViewById(R.id.btn_search_setting).performClick();
		assertEquals(View.VISIBLE, view.findViewById(R.id.ll_sort_condition).getVisibility());
		// Center gender tab, height switch on, pins moved to ticks 14 and 20 and blood type row 2;
		// together they leave only Jisoo Yoon.
		view.findViewById(R.id.ll_select_gender).findViewById(R.id.tv_tab_center).performClick();
		View height = view.findViewById(R.id.ll_height_spec);
		height.findViewById(R.id.iv_switch).performClick();
		((RangeBar) height.findViewById(R.id.rb_slider)).movePinUI(14, 20);
		ListView blood = (ListView) view.findViewById(R.id.ll_blood_type).findViewById(R.id.lv_select);
		blood.performItemClick(blood.getAdapter().getView(2, null, blood), 2, 2);
		view.findViewById(R.id.btn_apply).performClick();
		ListView results = (ListView) view.findViewById(R.id.lv_search_result);
		settle("filtered", () -> names(results).equals(Arrays.asList("Jisoo Yoon")));

		// reset: every profile again
		main.findViewById(R.id.btn_title_search_left).performClick();
		main.findViewById(R.id.btn_search_setting).performClick();
		// Reset clears every filter, and Apply then brings all 12 profiles.
		view.findViewById(R.id.btn_reset).performClick();
		view.findViewById(R.id.btn_apply).performClick();
		settle("all", () -> names(results).size() == 12);

		// 26 profiles come as 20, then 6 more on scroll; a page that fails (the stand-in down) leaves the 20 shown
		// and a later scroll asks again
		stub("/stub/put/users", actors(26));
		((EditText) main.findViewById(R.id.et_title_search)).onEditorAction(EditorInfo.IME_ACTION_DONE);
		settle("first page", () -> names(results).size() == 20);
		// With the server down, the scroll to the end asks for page two and fails; the error
		// dialog is confirmed, and ll_no_item stays hidden because the first 20 are still shown.
		serverDown();
		results.setSelection(results.getCount() - 1);
		awaitMessage();
		confirmDialog();
		assertEquals(View.GONE, view.findViewById(R.id.ll_no_item).getVisibility());
		ensureServer();
		stub("/stub/put/users", actors(26));
		// The list already sits at its last row, so scrolling to 0 and back to the end makes a
		// fresh reach-the-bottom event for the retry.
		results.setSelection(0);
		results.setSelection(results.getCount() - 1);
		settle("second page", () -> names(results).size() == 26);
	}

	@Test
	public void newsTabLoadsThePageRetriesAndClearsTheBadge() throws Exception {
		MainMenuActivity main = startApp();
		assertEquals("1", badge(main, R.id.bl_main_menu_news));
		main.findViewById(R.id.rl_main_menu_news).performClick();
		WebView web = in(main, 2, R.id.wv_news);
		settle("news url", () -> shadowOf(web).getLastLoadedUrl() != null);
		// The page loads with extra headers besides the URL; the five values are checked together
		// as one list.
		assertEquals("https://manager.app-host.example:8811/newsapi/view/news", shadowOf(web).getLastLoadedUrl());
		Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
		assertEquals(Arrays.asList("YGProject", "AT0001", "LT0001", "KR", "ACT0008"), Arrays.asList(headers.get("app-name"),
				headers.get("device_os"), headers.get("ltcd"), headers.get("service_national"), headers.get("app_type")));

		// a failed load shows the retry layout, which stays when the WebView then reports the page finished
		WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {WebResourceRequest.class}, (p, m, a) -> m.getName().equals("getUrl") ? Uri.parse(shadowOf(web).getLastLoadedUrl()) : true);
		// WebResourceRequest is an interface, so a dynamic proxy answers getUrl with the last
		// loaded URL and any boolean query, such as isForMainFrame, with true; WebResourceError is
		// subclassed on the spot with code -2.
		shadowOf(web).getWebViewClient().onReceivedError(web, request, new WebResourceError() {
			public int getErrorCode() {
				return -2;
			}

			public CharSequence getDescription() {
				return "host lookup";
			}
		});
		// onPageFinished comes after the error, as a WebView reports it; the retry layout must
		// survive it and the badge must stay at 1.
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		View noItem = in(main, 2, R.id.ll_no_item);
		assertEquals(View.VISIBLE, noItem.getVisibility());
		assertEquals(View.GONE, web.getVisibility());
		assertEquals("1", badge(main, R.id.bl_main_menu_news));

		// retry shows the page again and reloads it; this time the page comes in, which clears the news badge
		shadowOf(web).performSuccessfulPageLoadClientCallbacks();
		noItem.findViewById(R.id.btn_no_item_view_try_again).performClick();
		assertEquals(View.VISIBLE, web.getVisibility());
		// The progress bar hides once the page finishes; only this successful load clears the
		// badge and adds one newsRead row, for news seq 1.
		settle("page loaded", () -> in(main, 2, R.id.pb_loading).getVisibility() == View.GONE);
		assertEquals(View.GONE, noItem.getVisibility());
		assertEquals("", badge(main, R.id.bl_main_menu_news));
		settle("badge cleared on the stand-in", () -> table("newsRead").length() == 1);
		assertEquals("1", table("newsRead").getJSONObject(0).getString("newsSeq"));
	}
}
