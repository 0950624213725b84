/*
 * Tests the more menu, reached through openMore, and the screens it opens. opened() drains earlier
 * started intents, clicks, idles the main looper and returns the one new intent, which target()
 * names by component class or, for an implicit intent, by data URI. Server-side effects are read
 * back from stubbed tables: devices for the settings switches, ad_feedback for banner reports
 * counted by kind. SETTINGS is a format string for the settings reply whose slots feed the version
 * offer and the Back popup.
 */
package com.calvivia.android.yg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvivia.android.ad.view.OTOADView;
import com.calvivia.android.yg.dialog.EventPopupDialog;
import com.calvivia.android.yg.fragment.activity.CommonWebActivity;
import com.calvivia.android.yg.fragment.activity.LoadingActivity;
import com.calvivia.android.yg.fragment.activity.LogInActivity;
import com.calvivia.android.yg.fragment.activity.MainMenuActivity;
import com.calvivia.android.yg.fragment.activity.MoreActivity;
import com.calvivia.android.yg.fragment.activity.MyAccountActivity;
import com.calvivia.android.yg.fragment.activity.ProfileEditActivity;
import com.calvivia.android.yg.fragment.activity.ProfileRequest;
import com.calvivia.android.yg.fragment.activity.QnAListActivity;
import com.calvivia.android.yg.fragment.activity.SettingActivity;
import com.calvivia.android.yg.fragment.activity.SplashActivity;
import com.calvivia.android.yg.fragment.activity.TermsActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

/** The more menu, settings, the web pages it opens, the exit popup and the more screen's banner ad. */
public class MoreTest extends AppTestBase {

	static final String NOTICE_URL = "http://notice.example:8888/main.oto?view_id=notice&device_os=AT0001&ltcd=LT0001&service_national=KR&app_type=ACT0008";
	static final String INTRO_URL = "http://www.intro-portal.example/service/introduce.php";
	/**
	 * The three %s fill app_version, seq_no and event_type in that order; for example ("1.0.0",
	 * "7", "service") keeps the installed version and sets a service notice with seq 7 for Back to
	 * show.
	 */
	static final String SETTINGS = "[{\"key\":\"app\",\"ref_code\":\"1\",\"data_app\":{\"app_version\":\"%s\",\"complusion_update_yn\":\"N\"},"
			+ "\"data_emer\":{\"title\":\"Audition day\",\"contents\":\"\",\"link_url\":\"http://notice.example:8888/event/7\","
			+ "\"seq_no\":\"%s\",\"event_type\":\"%s\"},\"data_noti\":{\"notice_seq\":\"3\",\"notice_key\":\"KR_AT0001_LT0001\"}}]";

	static MoreActivity openMore() throws Exception {
		return openMore(startApp());
	}

	/** Clicks the view and returns the one activity that click started, or null. */
	static Intent opened(Activity activity, int id) {
		while (nextStarted() != null) ;
		// Draining the queue first means only this click's intent comes back; idling the main
		// looper lets a handler that posts its start run before the queue is read.
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return nextStarted();
	}

	static String target(Intent intent) {
		// Implicit intents such as the market link have no component, so their data URI names
		// them.
		return intent.getComponent() == null ? intent.getDataString() : intent.getComponent().getClassName();
	}

	static String url(Intent intent) {
		return intent.getStringExtra("INTENT_URL");
	}

	static JSONObject device() throws Exception {
		return table("devices").getJSONObject(0);
	}

	static int feedback(String kind) throws Exception {
		JSONArray rows = table("ad_feedback");
		int n = 0;
		// Counts ad_feedback rows of one kind; the tests use "m", "g" and "c".
		for (int i = 0; i < rows.length(); i++) if (kind.equals(rows.getJSONObject(i).getString("kind"))) n++;
		return n;
	}

	static String prefs(String key) {
		return prefs().getString(key, null);
	}

	@Test
	public void signedOutTheMenuGatesItsPersonalEntriesAndOffersTheNewerVersion() throws Exception {
		// Offering 2.0.0 against the installed 1.0.0 makes the start-up path show an update
		// dialog, which is cancelled to go on.
		stub("/stub/put/settings", String.format(SETTINGS, "2.0.0", "", ""));
		skipTermsAndIntro();
		Robolectric.buildActivity(SplashActivity.class).setup();
		follow(LoadingActivity.class);
		waitFor("update dialog", () -> ShadowDialog.getLatestDialog() != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_default_dlg_cancel).performClick();
		MoreActivity more = openMore(follow(MainMenuActivity.class));

		assertEquals(more.getString(R.string.more_login), ((TextView) more.findViewById(R.id.rl_more_my_acount)
				.findViewById(R.id.tv_text)).getText().toString());
		assertEquals(LogInActivity.class.getName(), target(opened(more, R.id.rl_more_profile)));
		assertEquals(LogInActivity.class.getName(), target(opened(more, R.id.rl_more_my_acount)));
		assertEquals(LogInActivity.class.getName(), target(opened(more, R.id.rl_more_qa)));
		assertEquals(SettingActivity.class.getName(), target(opened(more, R.id.rl_more_setting)));
		assertEquals(TermsActivity.class.getName(), target(opened(more, R.id.rl_more_terms)));
		// the notice opens in the web screen and is marked read
		assertEquals(NOTICE_URL, url(opened(more, R.id.rl_more_notice)));
		// Opening the notice stores the notice_seq from SETTINGS, 3, under KR_LT0001.
		assertEquals("3", prefs("KR_LT0001"));
		assertEquals("http://www.service.example/service/introduce.php", url(opened(more, R.id.iv_more_top_img)));
		assertEquals(INTRO_URL, url(opened(more, R.id.rl_more_homepage)));
		// The version row shows the installed and the offered version.
		assertEquals("1.0.0 -> 2.0.0", ((TextView) more.findViewById(R.id.tv_more_version)).getText().toString());
		// Taking the update opens the market link and finishes the more screen.
		assertEquals("market://details?id=com.calvivia.android.yg", target(opened(more, R.id.rl_more_version)));
		assertTrue(more.isFinishing());
	}

	@Test
	public void signedInTheMenuOpensTheAccountScreens() throws Exception {
		signIn("joon@example.com");
		MoreActivity more = openMore();
		// Signed in, the same rows lead to the account screens instead of LogInActivity, and the
		// top image opens profile editing.
		assertEquals(ProfileEditActivity.class.getName(), target(opened(more, R.id.iv_more_top_img)));
		assertEquals(ProfileRequest.class.getName(), target(opened(more, R.id.rl_more_profile)));
		assertEquals(MyAccountActivity.class.getName(), target(opened(more, R.id.rl_more_my_acount)));
		assertEquals(QnAListActivity.class.getName(), target(opened(more, R.id.rl_more_qa)));
	}

	@Test
	public void settingsShowTheStoredSwitchesAndSendAToggle() throws Exception {
		prefs().edit().putString("DEVICE_ID", "DEV-9-SETTINGS").commit();
		// The device id in prefs matches the stubbed row, so the four switches show its y/n values
		// in the order alarm, alarmS, alarmV, alarmM.
		stub("/stub/put/devices", "[{\"deviceId\":\"DEV-9-SETTINGS\",\"alarm\":\"y\",\"alarmS\":\"n\",\"alarmV\":\"y\",\"alarmM\":\"n\"}]");
		MoreActivity more = openMore();
		more.findViewById(R.id.rl_more_setting).performClick();
		SettingActivity settings = follow(SettingActivity.class);
		assertEquals(R.drawable.cm_btn_switch_on, switchOf(settings, R.id.iv_setting_notify));
		assertEquals(R.drawable.cm_btn_switch_off, switchOf(settings, R.id.iv_setting_sound));
		assertEquals(R.drawable.cm_btn_switch_on, switchOf(settings, R.id.iv_setting_vibration));
		assertEquals(R.drawable.cm_btn_switch_off, switchOf(settings, R.id.iv_setting_view_contents));

		settings.findViewById(R.id.iv_setting_sound).performClick();
		// The switch and ALARM_S change at once; the server row follows later, hence waitFor,
		// while alarmM keeps its n.
		assertEquals(R.drawable.cm_btn_switch_on, switchOf(settings, R.id.iv_setting_sound));
		assertEquals("y", prefs("ALARM_S"));
		waitFor("the switch at the stand-in", () -> "y".equals(device().optString("alarmS")));
		assertEquals("n", device().getString("alarmM"));

		// the main switch off locks the others
		settings.findViewById(R.id.iv_setting_notify).performClick();
		waitFor("the main switch at the stand-in", () -> "n".equals(device().optString("alarm")));
		settings.findViewById(R.id.iv_setting_vibration).performClick();
		// With the main switch off, tapping vibration leaves ALARM_V at y.
		assertEquals("y", prefs("ALARM_V"));
	}

	static int switchOf(Activity activity, int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void noticeTermsAndServiceInfoLoadTheirPagesUnderTheirTitles() throws Exception {
		MoreActivity more = openMore();
		// opened() only returns the intent; launch starts the web screen from it to check its
		// title and the URL it loads.
		CommonWebActivity notice = launch(CommonWebActivity.class, opened(more, R.id.rl_more_notice));
		assertEquals(more.getString(R.string.more_notice), ((TextView) notice.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(NOTICE_URL, shadowOf((WebView) notice.findViewById(R.id.wv_common)).getLastLoadedUrl());

		CommonWebActivity info = launch(CommonWebActivity.class, opened(more, R.id.rl_more_homepage));
		assertEquals(more.getString(R.string.more_service_infomation), ((TextView) info.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(INTRO_URL, shadowOf((WebView) info.findViewById(R.id.wv_common)).getLastLoadedUrl());

		TermsActivity terms = launch(TermsActivity.class, opened(more, R.id.rl_more_terms));
		assertEquals(more.getString(R.string.more_terms), ((TextView) terms.findViewById(R.id.tv_title)).getText().toString());
		// Opened from the menu, the terms screen hides its agree button.
		assertEquals(View.GONE, terms.findViewById(R.id.btn_terms_agree).getVisibility());
		assertEquals("http://www.service-host.example/service/android/LT0001/android_agreement.php",
				shadowOf((WebView) terms.findViewById(R.id.wv_terms)).getLastLoadedUrl());
	}

	@Test
	public void backShowsAServiceNoticeWhoseCloseEndsTheApp() throws Exception {
		stub("/stub/put/settings", String.format(SETTINGS, "1.0.0", "7", "service"));
		MainMenuActivity main = startApp();
		// No popup at start; the notice waits for Back.
		assertNull(ShadowDialog.getLatestDialog());
		main.onBackPressed();
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup instanceof EventPopupDialog && popup.isShowing());
		assertEquals("http://notice.example:8888/event/7", shadowOf((WebView) popup.findViewById(R.id.wv_event_pop_up)).getLastLoadedUrl());
		// A service notice offers no do-not-show-again option, and closing it finishes the app.
		assertEquals(View.GONE, popup.findViewById(R.id.tv_event_pop_up_do_not_show_again).getVisibility());
		popup.findViewById(R.id.tv_event_pop_up_close).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void backShowsAnEventUntilItIsNotToBeShownAgainThenTheExitToast() throws Exception {
		stub("/stub/put/settings", String.format(SETTINGS, "1.0.0", "7", "event"));
		MainMenuActivity main = startApp();
		main.onBackPressed();
		Dialog popup = ShadowDialog.getLatestDialog();
		// Do-not-show-again closes the popup without finishing and stores seq 7 in
		// EMERGENCY_PRE_SEQ; the next Back shows no new dialog and falls back to the two-press
		// exit toast.
		popup.findViewById(R.id.tv_event_pop_up_do_not_show_again).performClick();
		assertFalse(popup.isShowing());
		assertFalse(main.isFinishing());
		assertEquals("7", prefs("EMERGENCY_PRE_SEQ"));

		main.onBackPressed();
		assertEquals(popup, ShadowDialog.getLatestDialog());
		assertEquals(main.getString(R.string.cm_finish_toast), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void theBannerLoadsFromTheAdServerAndTheServiceInfoTapsFollowItsState() throws Exception {
		// an earlier download of the banner image broke off halfway
		byte[] image = new URL("http://ads.example/view/img/more_winter_casting.png").openStream().readAllBytes();
		File cached = new File(app().getCacheDir(), "Advertise/MORE_BANNERmore_winter_casting.png");
		cached.getParentFile().mkdirs();
		// Half the image's bytes go to the cache path the banner uses, and the load that follows
		// must replace them with the full file.
		Files.write(cached.toPath(), Arrays.copyOf(image, image.length / 2));
		MoreActivity more = openMore();
		OTOADView adView = (OTOADView) more.findViewById(R.id.adv_advertise);
		View adLayout = more.findViewById(R.id.rl_advertise);
		// Waits for ad status 2 and a first "m" report.
		waitFor("the banner", () -> adView.getAdStatus() == 2 && feedback("m") == 1);
		assertNotNull(((ImageView) adView.getChildAt(0)).getDrawable());
		// it shows the image fetched anew, not the broken one
		assertArrayEquals(image, Files.readAllBytes(cached.toPath()));
		// While the banner has loaded, its layout stays hidden.
		assertEquals(View.GONE, adLayout.getVisibility());
		// before any close the tap opens the service info page
		assertEquals(INTRO_URL, url(opened(more, R.id.rl_more_homepage)));

		// the guarantee time reports the banner seen; the play time closes it
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8000));
		// 8 s of looper time brings one "g" report.
		waitFor("guarantee feedback", () -> feedback("g") == 1);

		// after the close: the first tap loads again, the second shows it, the third opens the page
		assertNull(opened(more, R.id.rl_more_homepage));
		waitFor("the reloaded banner", () -> feedback("m") == 2);
		assertNull(opened(more, R.id.rl_more_homepage));
		assertEquals(View.VISIBLE, adLayout.getVisibility());
		assertEquals(INTRO_URL, url(opened(more, R.id.rl_more_homepage)));
	}

	@Test
	public void aTapOnTheBannerOpensItsPageAndReportsTheClickAlsoWhereNoAppOpensIt() throws Exception {
		MoreActivity more = openMore();
		OTOADView adView = (OTOADView) more.findViewById(R.id.adv_advertise);
		waitFor("the banner", () -> adView.getAdStatus() == 2);
		View banner = adView.getChildAt(0);
		while (nextStarted() != null) ;
		// The click starts an implicit intent for the banner's link and sends one "c" report.
		banner.performClick();
		assertEquals("http://www.service.example/event/winter-casting", nextStarted().getDataString());
		waitFor("click feedback", () -> feedback("c") == 1);

		// on a device with no app for the page the tap only reports the click
		shadowOf(app()).checkActivities(true);
		banner.performClick();
		waitFor("second click feedback", () -> feedback("c") == 2);
		assertFalse(more.isFinishing());
	}
}
