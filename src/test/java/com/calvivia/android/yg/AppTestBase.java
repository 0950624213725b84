package com.calvivia.android.yg;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calvivia.android.yg.dialog.DefaultDialog;
import com.calvivia.android.yg.fragment.activity.LoadingActivity;
import com.calvivia.android.yg.fragment.activity.MainMenuActivity;
import com.calvivia.android.yg.fragment.activity.MoreActivity;
import com.calvivia.android.yg.fragment.activity.ProfileDetailActivity;
import com.calvivia.android.yg.fragment.activity.SplashActivity;

import app.info.ProfileInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

/**
 * Runs the app under Robolectric against the backend stand-in (stubs/server), which it starts once
 * per JVM in its own process and reseeds before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	private static Process server;

	@Before
	public void resetBackend() throws Exception {
		ensureServer();
		// Reseeding before every test gives each one the same data.
		stub("/stub/reset", null);
	}

	static synchronized void ensureServer() throws Exception {
		// A server already listening on the port is used as it is, and no process is started.
		if (server != null || listening()) return;
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// The classpath, keystore and data come from the stub.* system properties, which the test
		// run has to set.
		server = new ProcessBuilder(java, "-cp", System.getProperty("stub.classpath"), "stub.server.BackendServer",
				System.getProperty("stub.keystore"), System.getProperty("stub.data")).inheritIO().start();
		// Stops the child process when the JVM exits.
		Runtime.getRuntime().addShutdownHook(new Thread(() -> server.destroy()));
		// Up to 300 checks 100 ms apart, about 30 s, before giving up.
		for (int i = 0; i < 300 && !listening(); i++) Thread.sleep(100);
		if (!listening()) fail("backend stand-in did not start");
	}

	/** Stops the stand-in, as when the network is gone; ensureServer starts it again, reseeded and with no tokens. */
	static void serverDown() throws Exception {
		server.destroy();
		server.waitFor();
		server = null;
	}

	private static boolean listening() {
		try (Socket s = new Socket("127.0.0.1", 8888)) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Calls the stand-in's own admin routes (/stub/...) over plain HTTP; a body is sent as JSON. */
	public static String stub(String path, String json) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8888" + path).openConnection();
		// Always a POST, with an empty body when json is null.
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/json");
		try (OutputStream out = c.getOutputStream()) {
			if (json != null) out.write(json.getBytes(StandardCharsets.UTF_8));
		}
		// HttpURLConnection throws here on an error status, so a failing admin call fails the
		// test.
		try (InputStream in = c.getInputStream()) {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			// read returns -1 at the end of the stream.
			for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
			return new String(buf.toByteArray(), StandardCharsets.UTF_8);
		}
	}

	/** The rows of a stand-in table. */
	public static JSONArray table(String name) throws Exception {
		return new JSONObject(stub("/stub/data/" + name, null)).getJSONArray("list");
	}

	/** The first row of a stand-in table whose key holds the value, or null. */
	public static JSONObject row(String table, String key, String value) throws Exception {
		JSONArray rows = table(table);
		for (int i = 0; i < rows.length(); i++) {
			// Exact string match; the rows are fetched again on every call.
			if (value.equals(rows.getJSONObject(i).optString(key))) return rows.getJSONObject(i);
		}
		return null;
	}

	/**
	 * Runs the main looper until the condition holds (the app's requests run on real threads); its clock moves
	 * along with the wait, so posted delays (like the loading screen's 500 ms) run as well.
	 */
	public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		// The deadline is 20 s of wall time. Each round runs the looper for 20 ms of its clock,
		// checks, then sleeps 20 ms so the app's threads progress. Null counts as false, and an
		// exception from the condition ends the wait.
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
			if (Boolean.TRUE.equals(condition.call())) return;
			Thread.sleep(20);
		}
		fail("timed out waiting for " + what);
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The app's stored settings. */
	public static SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE; the name must match the app's own settings file.
		return app().getSharedPreferences("COMMON", 0);
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The text of a message dialog (DefaultDialog). */
	public static String dialogText(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.tv_default_dlg_contents)).getText().toString();
	}

	/** Waits for a message dialog and returns its text. */
	public static String awaitMessage() throws Exception {
		// Any showing DefaultDialog passes, including one already up, so each message has to be
		// confirmed before waiting for the next.
		waitFor("a message", () -> ShadowDialog.getLatestDialog() instanceof DefaultDialog && ShadowDialog.getLatestDialog().isShowing());
		return dialogText(ShadowDialog.getLatestDialog());
	}

	/** Presses OK on the latest dialog. */
	public static void confirmDialog() {
		// The latest dialog must have btn_default_dlg_ok; the input dialogs in the tests are
		// pressed the same way.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_default_dlg_ok).performClick();
	}

	/** The next activity the app started, or null. */
	public static Intent nextStarted() {
		return shadowOf(app()).getNextStartedActivity();
	}

	/** Waits for the app to start an activity of that class and brings it up with the intent it was sent. */
	public static <T extends Activity> T follow(Class<T> type) throws Exception {
		final Intent[] found = new Intent[1];
		waitFor("start of " + type.getSimpleName(), () -> {
			// Started intents are consumed as they are read. Those for other classes are dropped,
			// so a later follow cannot find them. Intents without a component are skipped.
			for (Intent i; (i = nextStarted()) != null; ) {
				if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
					found[0] = i;
					return true;
				}
			}
			return false;
		});
		assertNotNull(found[0]);
		// Robolectric only records the app's own start; the activity is built here with the same
		// intent.
		return launch(type, found[0]);
	}

	/** Stores a stand-in account as the app's log-in does, so the next start signs in with it. */
	public static void signIn(String email) throws Exception {
		JSONObject a = row("accounts", "email", email);
		if (a == null) fail("no stand-in account " + email);
		// The same keys the log in stores, with LOGIN_TYPE fixed to LI0001; the app reads them
		// only at its next start.
		prefs().edit().putString("USER_UNIQUE_ID", a.getString("userUniqueId"))
				.putString("LOGIN_ID", email).putString("LOGIN_NICK", a.getString("nickName"))
				.putString("LOGIN_TYPE", "LI0001").putString("LOGIN_NORMAL_ID", a.optString("profileId"))
				.putString("LOGIN_CASTER_ID", a.optString("casterId")).commit();
	}

	/** Stores the terms as agreed and the intro as seen, as a later start finds them. */
	public static void skipTermsAndIntro() {
		prefs().edit().putBoolean("IS_SHOW_TERMS_AND_AGREE", false).putBoolean("IS_SHOW_INTRO", false).commit();
	}

	/** Starts the app from the launcher as on a later start (terms agreed, intro seen) up to the main screen. */
	public static MainMenuActivity startApp() throws Exception {
		// Without this the start would go to the terms and intro instead of the main screen.
		skipTermsAndIntro();
		Robolectric.buildActivity(SplashActivity.class).setup();
		// The loading screen's intent is taken first, so the main screen's is the next one
		// searched for.
		follow(LoadingActivity.class);
		return follow(MainMenuActivity.class);
	}

	/** Opens the more menu from the main screen's title bar. */
	public static MoreActivity openMore(MainMenuActivity main) throws Exception {
		main.findViewById(R.id.rl_title_opt_2).performClick();
		return follow(MoreActivity.class);
	}

	/** Waits for the list to draw a view (one of the ids, in a row) whose tag passes the test, and returns it. */
	public static View tagged(ListView list, Predicate<Object> tag, int... viewIds) throws Exception {
		View[] found = new View[1];
		waitFor("the view in the list", () -> {
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount() && found[0] == null; i++) {
				// Rows are built fresh each round with no recycled view, not taken from the
				// screen. The first match in row order, then in id order, wins.
				View row = list.getAdapter().getView(i, null, list);
				for (int id : viewIds) {
					View v = row.findViewById(id);
					if (v != null && found[0] == null && tag.test(v.getTag())) found[0] = v;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** Waits for the list to draw the card (item_1 or item_2 of a row) whose tag passes the test, and returns it. */
	public static View card(ListView list, Predicate<Object> tag) throws Exception {
		return tagged(list, tag, R.id.item_1, R.id.item_2);
	}

	/** The tag test for the card of the profile with that id. */
	public static Predicate<Object> isProfile(String userId) {
		return tag -> tag instanceof ProfileInfo && userId.equals(((ProfileInfo) tag).getUserId());
	}

	/** Taps the card of the profile in the list once it shows, and waits for the profile detail to show its name. */
	public static ProfileDetailActivity openProfile(ListView list, String userId) throws Exception {
		card(list, isProfile(userId)).performClick();
		ProfileDetailActivity detail = follow(ProfileDetailActivity.class);
		// The name arrives from the server after the screen opens.
		waitFor("profile shown", () -> !text(detail, R.id.tv_profile_detail_name).isEmpty());
		return detail;
	}

	/** Starts the app and opens the profile from the main screen's profile list, as a tap on its card does. */
	public static ProfileDetailActivity openProfile(String userId) throws Exception {
		return openProfile((ListView) startApp().findViewById(R.id.pr_list), userId);
	}

	public static <T extends Activity> T launch(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		// setup runs create, start and resume before the activity is returned.
		return controller.setup().get();
	}
}
