/*
 * Runs the launch from SplashActivity and follows each started activity, checking the preferences
 * the loading step writes and the update dialog driven by the settings the backend returns. APP is
 * a settings answer with one placeholder that fills complusion_update_yn: "N" gives an update
 * offer that can be cancelled, "Y" a forced update. An empty settings answer checks that loading
 * still goes on.
 */
package com.calvivia.android.yg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Button;

import com.calvivia.android.yg.fragment.activity.IntroActivity;
import com.calvivia.android.yg.fragment.activity.LoadingActivity;
import com.calvivia.android.yg.fragment.activity.MainMenuActivity;
import com.calvivia.android.yg.fragment.activity.SplashActivity;
import com.calvivia.android.yg.fragment.activity.TermsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The start: launcher, loading (app check, push registration, token), terms, intro, main screen. */
public class StartTest extends AppTestBase {

	@Test
	public void firstRunGoesThroughTermsAndIntroToTheMainScreen() throws Exception {
		// setup runs create, start and resume, so the splash moves on to loading without further
		// calls.
		Robolectric.buildActivity(SplashActivity.class).setup();
		follow(LoadingActivity.class);
		TermsActivity terms = follow(TermsActivity.class);
		// By the time terms open, loading has stored an access token, a push token and a
		// KR_AT0001_LT0001 value of "1".
		assertNotNull(prefs().getString("ACCESS_TOKEN", null));
		assertNotNull(prefs().getString("PUSH_TOKEN", null));
		assertEquals("1", prefs().getString("KR_AT0001_LT0001", null));
		((Button) terms.findViewById(R.id.btn_terms_agree)).performClick();
		IntroActivity intro = follow(IntroActivity.class);
		((Button) intro.findViewById(R.id.btn_intro_next)).performClick();
		follow(MainMenuActivity.class);
		// Agreeing to the terms and passing the intro clear both first-run flags; the defaults of
		// true make a missing key fail the check.
		assertFalse(prefs().getBoolean("IS_SHOW_TERMS_AND_AGREE", true));
		assertFalse(prefs().getBoolean("IS_SHOW_INTRO", true));
	}

	static final String APP = "[{\"key\":\"app\",\"ref_code\":\"1\",\"data_app\":{\"app_version\":\"2.0.0\","
			+ "\"complusion_update_yn\":\"%s\",\"contents\":\"Please update\"},\"data_emer\":{\"title\":\"Audition day\","
			+ "\"contents\":\"Come\",\"link_url\":\"\",\"seq_no\":\"7\",\"event_type\":\"1\"},\"data_noti\":{\"notice_seq\":\"3\",\"notice_key\":\"N-1\"}}]";

	@Test
	public void aNewerVersionOffersTheUpdateAndCancelGoesOn() throws Exception {
		stub("/stub/put/settings", String.format(APP, "N"));
		Robolectric.buildActivity(SplashActivity.class).setup();
		LoadingActivity loading = follow(LoadingActivity.class);
		waitFor("update dialog", () -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// With "N" the dialog shows the app's default update text, not the answer's contents.
		assertEquals(loading.getString(R.string.update_default_contents),
				dialogText(dialog));
		// The emergency notice from the same answer is stored while the dialog is still waiting.
		assertEquals("Audition day", prefs().getString("EMERGENCY_TITLE", null));
		// Cancel lets loading continue: terms open and the access token is fetched.
		dialog.findViewById(R.id.btn_default_dlg_cancel).performClick();
		follow(TermsActivity.class);
		assertNotNull(prefs().getString("ACCESS_TOKEN", null));
	}

	@Test
	public void aForcedUpdateSendsToTheStoreAndCloses() throws Exception {
		stub("/stub/put/settings", String.format(APP, "Y"));
		Robolectric.buildActivity(SplashActivity.class).setup();
		LoadingActivity loading = follow(LoadingActivity.class);
		waitFor("update dialog", () -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Please update", dialogText(dialog));
		dialog.findViewById(R.id.btn_default_dlg_ok).performClick();
		// OK opens the store page for the app's package and finishes loading before any access
		// token is stored.
		assertEquals("market://details?id=com.calvivia.android.yg", nextStarted().getDataString());
		assertTrue(loading.isFinishing());
		assertNull(prefs().getString("ACCESS_TOKEN", null));
	}

	@Test
	public void aFailingAppCheckStillFetchesTheTokenAndGoesOn() throws Exception {
		// An empty array carries no app entry; loading still fetches the token and goes on to
		// terms.
		stub("/stub/put/settings", "[]");
		Robolectric.buildActivity(SplashActivity.class).setup();
		follow(LoadingActivity.class);
		follow(TermsActivity.class);
		assertNotNull(prefs().getString("ACCESS_TOKEN", null));
	}
}
