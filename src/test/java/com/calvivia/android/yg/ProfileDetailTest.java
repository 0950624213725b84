/*
 * Drives the profile detail screen under Robolectric against the stub backend: each test opens a
 * profile, clicks its views and then checks both the widgets and the backend tables the clicks
 * should change. Tests start from AppTestBase helpers (openProfile, startApp, signIn), follow each
 * started activity with follow, and poll with waitFor wherever the screen or the backend updates
 * asynchronously. The static helpers here read backend tables back row by row, or drain started
 * intents until a view intent appears. signInActor adds one preference to signIn, and the
 * own-profile test depends on it.
 */
package com.calvivia.android.yg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvivia.android.yg.fragment.activity.FilmograghyMoreActivity;
import com.calvivia.android.yg.fragment.activity.ImagePagerActivity;
import com.calvivia.android.yg.fragment.activity.LogInActivity;
import com.calvivia.android.yg.fragment.activity.MainMenuActivity;
import com.calvivia.android.yg.fragment.activity.ProfileDetailActivity;
import com.calvivia.android.yg.fragment.activity.RecommandMoreActivity;
import com.calvivia.android.yg.view.ImageViewZoom;

import app.info.RecommandInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Profile detail: the profile, its photos and videos, filmography, recommendations, favourite, own state message. */
public class ProfileDetailTest extends AppTestBase {

	/** Signs in as the log-in does for an actor: the account's actorId is kept as LOGIN_ACTOR_ID too. */
	static void signInActor(String email) throws Exception {
		signIn(email);
		JSONObject account = row("accounts", "email", email);
		// commit writes synchronously, so the actor id is stored before the next activity reads
		// the preferences.
		prefs().edit().putString("LOGIN_ACTOR_ID", account.getString("actorId")).commit();
	}

	/**
	 * Drains every started intent on each poll and keeps the last ACTION_VIEW one, so a view
	 * intent that follows other starts is still found; the intents drained with it are no longer
	 * there for later nextStarted calls.
	 */
	static Intent nextView() throws Exception {
		// A one-element array lets the lambda hand back its result, because locals captured by a
		// lambda must be effectively final.
		Intent[] found = new Intent[1];
		waitFor("a view intent", () -> {
			for (Intent i; (i = nextStarted()) != null; ) if (Intent.ACTION_VIEW.equals(i.getAction())) found[0] = i;
			return found[0] != null;
		});
		return found[0];
	}

	@Test
	public void aProfileFromTheListShowsWhatTheStandInHolds() throws Exception {
		ProfileDetailActivity detail = openProfile("103");
		assertEquals("Hana Kim", text(detail, R.id.tv_profile_detail_name));
		assertEquals("Fourteen years on stage", text(detail, R.id.tv_profile_detail_status));
		assertTrue(text(detail, R.id.tv_profile_detail_spec).contains("Kim Hana"));
		assertTrue(text(detail, R.id.tv_profile_detail_spec).contains("\nBlood type : O\nNationality : Korea\n"));
		// Photo slot 4 is shown and slot 5 hidden, so this profile holds four photos, as the
		// pager's "2 / 4" in the double-tap test also shows.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_profile_detail_photo_list_4).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.rl_profile_detail_photo_list_5).getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_profile_detail_video_list_1).getVisibility());
		assertEquals("The Quiet House", ((TextView) detail.findViewById(R.id.ll_profile_detail_history_list_2)
				.findViewById(R.id.tv_profile_detail_history_item_name)).getText().toString());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_profile_detail_sns_facebook).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.ll_profile_detail_sns_twitter).getVisibility());
		assertTrue(text(detail, R.id.tv_profile_detail_like_count).endsWith(": 3"));
		assertTrue(text(detail, R.id.tv_profile_detail_comment_title).endsWith("(2)"));
		// Comment slot 1 must hold the newest comment, which is the one with the highest commentId
		// in the comments table.
		TextView newest = (TextView) detail.findViewById(R.id.ll_profile_detail_comment_item_1).findViewById(R.id.tv_profile_comment_item_comment);
		assertEquals(newestComment("103"), newest.getText().toString());
		// Slot 3 stays hidden because the profile has two comments, matching the "(2)" in the
		// comment title.
		assertEquals(View.GONE, detail.findViewById(R.id.ll_profile_detail_comment_item_3).getVisibility());
		// two seconds later the profile's view is counted
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// The backend count is checked first; the screen then shows the same value grouped with a
		// comma, 4211 as "4,211".
		waitFor("view counted", () -> "4211".equals(row("users", "userId", "103").getString("viewCount")));
		assertTrue(text(detail, R.id.tv_profile_detail_view_count).endsWith("4,211"));
	}

	/**
	 * Picks this user's comment with the largest commentId, treating a higher id as newer. The
	 * user needs at least one comment: with none, newest stays null and the final read throws a
	 * NullPointerException.
	 */
	static String newestComment(String userId) throws Exception {
		JSONArray rows = table("comments");
		JSONObject newest = null;
		for (int i = 0; i < rows.length(); i++) {
			JSONObject c = rows.getJSONObject(i);
			if (userId.equals(c.getString("userId")) && (newest == null || c.getLong("commentId") > newest.getLong("commentId"))) newest = c;
		}
		return newest.getString("contents");
	}

	@Test
	public void aProfileGoneFromTheStandInShowsTheErrorDialogAndCloses() throws Exception {
		MainMenuActivity main = startApp();
		ListView list = (ListView) main.findViewById(R.id.pr_list);
		// The card is found before the users table is replaced, so the list still shows profile
		// 105 while the backend no longer has it.
		View card = card(list, isProfile("105"));
		JSONArray users = table("users");
		JSONArray kept = new JSONArray();
		// Copies every user row except 105 and sends the result to /stub/put/users, so the profile
		// is missing when the detail screen asks for it.
		for (int i = 0; i < users.length(); i++) if (!"105".equals(users.getJSONObject(i).getString("userId"))) kept.put(users.get(i));
		stub("/stub/put/users", kept.toString());
		card.performClick();
		ProfileDetailActivity detail = follow(ProfileDetailActivity.class);
		// The dialog message ends with the result code in parentheses, here -1.
		assertTrue(awaitMessage().endsWith("(-1)"));
		confirmDialog();
		assertTrue(detail.isFinishing());
	}

	/**
	 * The detail screen shows only some photo slots, yet tapping the third one opens the pager at
	 * "3 / 13", so the pager holds every photo of the profile.
	 */
	@Test
	public void aPhotoTapLoadsThePhotosPastTheFirstTenAndOpensThePager() throws Exception {
		ProfileDetailActivity detail = openProfile("101");
		detail.findViewById(R.id.rl_profile_detail_photo_list_3).performClick();
		ImagePagerActivity pager = follow(ImagePagerActivity.class);
		assertEquals("3 / 13", text(pager, R.id.tv_image_pager_postion));
		// optString gives an empty string while imageViewCount is absent, so the wait ends only
		// once the backend has stored a count of 1.
		waitFor("photo view counted", () -> "1".equals(row("users", "userId", "101").optString("imageViewCount")));
	}

	@Test
	public void aDoubleTapZoomsThePagerPhoto() throws Exception {
		ProfileDetailActivity detail = openProfile("103");
		detail.findViewById(R.id.rl_profile_detail_photo_list_2).performClick();
		ImagePagerActivity pager = follow(ImagePagerActivity.class);
		assertEquals("2 / 4", text(pager, R.id.tv_image_pager_postion));
		ViewPager viewPager = (ViewPager) pager.findViewById(R.id.vp_image_pager);
		// The pager's pages are tagged aniView plus their index; aniView1 is the page of the
		// second photo, the one that was tapped.
		ImageViewZoom image = (ImageViewZoom) viewPager.findViewWithTag("aniView1").findViewById(R.id.iv_image_pager_item);
		// Waits for both a drawable and a laid-out width before reading the matrix, so the fitted
		// scale is read from a sized image.
		waitFor("photo loaded", () -> image.getDrawable() != null && image.getWidth() > 0);
		float fitted = scale(image);
		assertTrue(fitted > 0);
		long t = SystemClock.uptimeMillis();
		// Two taps at (100, 100), 150 ms apart, each a down followed by an up 50 ms later. t is
		// the down time of every event, t + e[0] its event time, and e[1] its action.
		for (long[] e : new long[][] {{0, MotionEvent.ACTION_DOWN}, {50, MotionEvent.ACTION_UP}, {150, MotionEvent.ACTION_DOWN}, {200, MotionEvent.ACTION_UP}}) {
			image.onTouchEvent(MotionEvent.obtain(t, t + e[0], (int) e[1], 100, 100, 0));
		}
		// The double tap must double the scale: a fitted scale of 0.5 must become 1.0, within
		// 0.01.
		assertEquals(2 * fitted, scale(image), 0.01f);
	}

	/**
	 * Reads the horizontal scale from the nine values of the image matrix.
	 */
	static float scale(ImageViewZoom image) {
		float[] values = new float[9];
		image.getImageMatrix().getValues(values);
		return values[Matrix.MSCALE_X];
	}

	@Test
	public void aVideoTapCountsTheViewAndOpensThePlayer() throws Exception {
		ProfileDetailActivity detail = openProfile("101");
		detail.findViewById(R.id.rl_profile_detail_video_list_2).performClick();
		Intent play = nextView();
		assertEquals("video/*", play.getType());
		// Video slot 2 of profile 101 maps to video2.mp4 under that user's media path.
		assertTrue(play.getDataString().endsWith("/media/user/101/video2.mp4"));
		waitFor("video view counted", () -> "1".equals(row("users", "userId", "101").optString("videoViewCount")));
	}

	@Test
	public void theFilmographyLoadsEveryWorkAndAWorkOpensItsSearch() throws Exception {
		ProfileDetailActivity detail = openProfile("101");
		// The detail screen lists ten works; "View 2 more works" counts the remaining two of the
		// twelve the full list shows.
		assertEquals("View 2 more works", text(detail, R.id.tv_profile_detail_history_list_more));
		detail.findViewById(R.id.tv_profile_detail_history_list_more).performClick();
		FilmograghyMoreActivity more = follow(FilmograghyMoreActivity.class);
		ListView list = (ListView) more.findViewById(R.id.lv_list);
		assertEquals(12, list.getAdapter().getCount());
		// Clicks the last row, position 11 of 12; its work opens a view intent whose q parameter
		// is the work's title, with the ampersand decoded by getQueryParameter.
		list.performItemClick(null, 11, 11);
		assertEquals("Cherry Orchard & Co", nextView().getData().getQueryParameter("q"));
	}

	/**
	 * The profile starts with one recommender, UU-0001; the first click adds UU-0002 and the
	 * second click removes it, each time both in the recommands table and in the on-screen count.
	 */
	@Test
	public void recommendingChangesTheCountOnTheStandInAndOnScreen() throws Exception {
		signIn("joon@example.com");
		ProfileDetailActivity detail = openProfile("104");
		assertTrue(text(detail, R.id.tv_profile_detail_like_count).endsWith(": 1"));
		detail.findViewById(R.id.rl_profile_detail_like).performClick();
		// The count updates only after the backend answers, hence the polling before the table is
		// read.
		waitFor("recommended", () -> text(detail, R.id.tv_profile_detail_like_count).endsWith(": 2"));
		assertEquals("[UU-0001, UU-0002]", recommenders("104"));
		detail.findViewById(R.id.rl_profile_detail_like).performClick();
		waitFor("taken back", () -> text(detail, R.id.tv_profile_detail_like_count).endsWith(": 1"));
		assertEquals("[UU-0001]", recommenders("104"));
	}

	/** The accounts that recommend the profile, as the stand-in keeps them. */
	static String recommenders(String userId) throws Exception {
		// Collects userUniqueId from every row for this user in table order; the list's string
		// form is compared, so order matters.
		JSONArray rows = table("recommands");
		java.util.List<String> out = new java.util.ArrayList<String>();
		for (int i = 0; i < rows.length(); i++) {
			if (userId.equals(rows.getJSONObject(i).getString("userId"))) out.add(rows.getJSONObject(i).getString("userUniqueId"));
		}
		return out.toString();
	}

	/**
	 * Signed out, the recommend area and the favourite icon each start LogInActivity instead of
	 * acting, and the recommenders stay as seeded.
	 */
	@Test
	public void recommendAndFavouriteAskForALogInFirst() throws Exception {
		ProfileDetailActivity detail = openProfile("104");
		detail.findViewById(R.id.rl_profile_detail_like).performClick();
		assertEquals(LogInActivity.class.getName(), nextStarted().getComponent().getClassName());
		detail.findViewById(R.id.iv_title_profile_fav).performClick();
		assertEquals(LogInActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals("[UU-0001]", recommenders("104"));
	}

	@Test
	public void theRecommendedProfilesListPagesThroughItsGroup() throws Exception {
		// The group holds twelve user ids; the list loads ten per page, so the last id, 112,
		// arrives only with the second page.
		String group = "[{\"groupId\":\"1\",\"type\":\"view\",\"name\":\"Most viewed this month\","
				+ "\"userIds\":\"103,104,106,110,101,102,105,107,108,109,111,112\"}]";
		stub("/stub/put/recommandGroups", group);
		MainMenuActivity main = startApp();
		main.findViewById(R.id.rl_main_menu_search).performClick();
		ListView home = (ListView) main.findViewById(R.id.ll_search_home).findViewById(R.id.pr_list);
		// Picks the home list row tagged with the RecommandInfo of type "view" and clicks its more
		// button.
		tagged(home, tag -> tag instanceof RecommandInfo && "view".equals(((RecommandInfo) tag).getType()), R.id.tv_popularity_more).performClick();
		RecommandMoreActivity list = follow(RecommandMoreActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.lv_list);
		waitFor("first page", () -> lv.getAdapter().getCount() >= 10);
		// the second page fails while the stand-in is down; retry starts again from the first page
		serverDown();
		// Selecting row 9, the tenth, reaches the end of the first page, which asks for the next
		// one.
		lv.setSelection(9);
		View noItem = list.findViewById(R.id.ll_no_item);
		waitFor("retry shown", () -> noItem.getVisibility() == View.VISIBLE);
		ensureServer();
		// The group is stubbed again after the backend is restarted, so the same twelve ids are
		// served.
		stub("/stub/put/recommandGroups", group);
		noItem.findViewById(R.id.btn_no_item_view_try_again).performClick();
		waitFor("reloaded", () -> noItem.getVisibility() == View.GONE);
		// Retry reloads from the first page, so exactly ten rows are back, not twelve.
		assertEquals(10, lv.getAdapter().getCount());
		lv.setSelection(9);
		waitFor("second page", () -> lv.getAdapter().getCount() == 12);
		lv.performItemClick(null, 11, 11);
		Intent open = nextStarted();
		// Row 11 is the twelfth id, 112, passed to the next screen as INTENT_PROFILE_ID.
		assertEquals("112", open.getStringExtra("INTENT_PROFILE_ID"));
	}

	@Test
	public void theTitleBarFavouriteAddsAndRemoves() throws Exception {
		signIn("joon@example.com");
		ProfileDetailActivity detail = openProfile("104");
		detail.findViewById(R.id.iv_title_profile_fav).performClick();
		// Each click toggles the favourite; the latest toast, compared with the app's own strings,
		// tells which way it went.
		waitFor("added", () -> app().getString(R.string.fav_toast_add).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("UU-0002", favoriteOf("104"));
		detail.findViewById(R.id.iv_title_profile_fav).performClick();
		waitFor("removed", () -> app().getString(R.string.fav_toast_del).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, favoriteOf("104"));
	}

	/**
	 * Returns "UU-0002" only if a favorites row links this user to account UU-0002, the account
	 * the recommend test sees added by the same sign-in; otherwise returns null.
	 */
	static String favoriteOf(String userId) throws Exception {
		JSONArray rows = table("favorites");
		for (int i = 0; i < rows.length(); i++) {
			JSONObject f = rows.getJSONObject(i);
			if (userId.equals(f.getString("userId")) && "UU-0002".equals(f.getString("userUniqueId"))) return "UU-0002";
		}
		return null;
	}

	@Test
	public void theOwnProfileEditsItsStateMessageAndAnEmptyOneIsNotSent() throws Exception {
		// Along with the sign-in, signInActor stores LOGIN_ACTOR_ID, and with it profile 101 shows
		// the edit button.
		signInActor("joon@example.com");
		ProfileDetailActivity detail = openProfile("101");
		assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_profile_detail_edit).getVisibility());
		detail.findViewById(R.id.btn_profile_detail_edit).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText input = (EditText) dialog.findViewById(R.id.et_input_nick);
		assertEquals("Ready for a lead role", input.getText().toString());
		// A message of only spaces counts as empty: OK leaves the dialog open and nothing is sent.
		input.setText("   ");
		dialog.findViewById(R.id.btn_default_dlg_ok).performClick();
		assertTrue(dialog.isShowing());
		input.setText("Shooting in Busan");
		dialog.findViewById(R.id.btn_default_dlg_ok).performClick();
		waitFor("new state message", () -> "Shooting in Busan".equals(text(detail, R.id.tv_profile_detail_status)));
		// The new message must reach the backend's users row as well as the screen.
		assertEquals("Shooting in Busan", row("users", "userId", "101").getString("stateMsg"));
	}
}
