package com.calvivia.android.yg;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.calvivia.android.yg.fragment.activity.LoadingActivity;
import com.calvivia.android.yg.fragment.activity.MainMenuActivity;
import com.calvivia.android.yg.fragment.activity.SplashActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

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
		stub("/stub/reset", null);
	}

	static synchronized void ensureServer() throws Exception {
		if (server != null || listening()) return;
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		server = new ProcessBuilder(java, "-cp", System.getProperty("stub.classpath"), "stub.server.BackendServer",
				System.getProperty("stub.keystore"), System.getProperty("stub.data")).inheritIO().start();
		Runtime.getRuntime().addShutdownHook(new Thread(() -> server.destroy()));
		for (int i = 0; i < 300 && !listening(); i++) Thread.sleep(100);
		if (!listening()) fail("backend stand-in did not start");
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
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/json");
		try (OutputStream out = c.getOutputStream()) {
			if (json != null) out.write(json.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
			return new String(buf.toByteArray(), StandardCharsets.UTF_8);
		}
	}

	/**
	 * Runs the main looper until the condition holds (the app's requests run on real threads); its clock moves
	 * along with the wait, so posted delays (like the loading screen's 500 ms) run as well.
	 */
	public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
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

	/** The next activity the app started, or null. */
	public static Intent nextStarted() {
		return shadowOf(app()).getNextStartedActivity();
	}

	/** Waits for the app to start an activity of that class and brings it up with the intent it was sent. */
	public static <T extends Activity> T follow(Class<T> type) throws Exception {
		final Intent[] found = new Intent[1];
		waitFor("start of " + type.getSimpleName(), () -> {
			for (Intent i; (i = nextStarted()) != null; ) {
				if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
					found[0] = i;
					return true;
				}
			}
			return false;
		});
		assertNotNull(found[0]);
		return launch(type, found[0]);
	}

	/** Stores a stand-in account as the app's log-in does, so the next start signs in with it. */
	public static void signIn(String email) throws Exception {
		JSONArray accounts = new JSONObject(stub("/stub/data/accounts", null)).getJSONArray("list");
		for (int i = 0; i < accounts.length(); i++) {
			JSONObject a = accounts.getJSONObject(i);
			if (email.equals(a.getString("email"))) {
				app().getSharedPreferences("COMMON", 0).edit().putString("USER_UNIQUE_ID", a.getString("userUniqueId"))
						.putString("LOGIN_ID", email).putString("LOGIN_NICK", a.getString("nickName"))
						.putString("LOGIN_TYPE", "LI0001").putString("LOGIN_NORMAL_ID", a.optString("profileId"))
						.putString("LOGIN_CASTER_ID", a.optString("casterId")).commit();
				return;
			}
		}
		fail("no stand-in account " + email);
	}

	/** Starts the app from the launcher as on a later start (terms agreed, intro seen) up to the main screen. */
	public static MainMenuActivity startApp() throws Exception {
		app().getSharedPreferences("COMMON", 0).edit().putBoolean("IS_SHOW_TERMS_AND_AGREE", false)
				.putBoolean("IS_SHOW_INTRO", false).commit();
		Robolectric.buildActivity(SplashActivity.class).setup();
		follow(LoadingActivity.class);
		return follow(MainMenuActivity.class);
	}

	public static <T extends Activity> T launch(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		return controller.setup().get();
	}
}
