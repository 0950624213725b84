/*
 * Feeds messages straight to the app's GCM service and checks what comes out: the notification
 * posted under one fixed id, the broadcasts sent with it, and where tapping it leads. push builds
 * the receive intent with the extras the service reads. broadcasts reads and then clears the
 * recorded broadcasts, so each call sees only what was sent since the last one. tap fires the
 * notification's PendingIntent and follows the loading screen through to the main screen.
 */
package com.calvivia.android.yg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.calvivia.android.yg.dialog.NotiDialog;
import com.calvivia.android.yg.fragment.activity.LoadingActivity;
import com.calvivia.android.yg.fragment.activity.MainMenuActivity;
import com.calvivia.android.yg.fragment.activity.QnAListActivity;
import com.google.android.gcm.GCMBaseIntentService;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.List;

/** Push notices: registration, a message becomes a notification, the notification opens its screen. */
public class PushTest extends AppTestBase {

	static ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
	}

	/** Hands a message to the app's GCMIntentService as GCM delivers it. */
	static void push(String type, String title, String body, String url, String badge) {
		Intent message = new Intent(GCMBaseIntentService.ACTION_RECEIVE);
		message.putExtra("M", type).putExtra("U", title).putExtra("V", body).putExtra("A", url).putExtra("B", badge);
		GCMBaseIntentService.deliver(app(), message);
	}

	static List<String> broadcasts() {
		List<String> actions = new ArrayList<String>();
		for (Intent i : shadowOf(app()).getBroadcastIntents()) {
			// A badge update is recorded with its count appended, for example
			// BADGE_COUNT_UPDATE=7, or -1 when the extra is missing, so one string checks both
			// action and count.
			actions.add(i.getAction() + ("android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction()) ? "=" + i.getIntExtra("badge_count", -1) : ""));
		}
		shadowOf(app()).clearBroadcastIntents();
		return actions;
	}

	@Test
	public void registrationStoresTheTokenAndSignedInSendsItToTheServer() throws Exception {
		signIn("mina@example.com");
		startApp();
		// The first start registers and keeps the push token on the device.
		String token = prefs().getString("PUSH_TOKEN", null);
		assertNotNull(token);
		// a later start registers again, now holding an access token
		startApp();
		// The token must reach the first account row at the backend, which is the signed-in
		// account here.
		waitFor("the push token at the stand-in", () -> {
			return token.equals(table("accounts").getJSONObject(0).optString("pushToken"));
		});
	}

	@Test
	public void eachMessageTypePostsItsNotificationAndAnUnknownOneNothing() throws Exception {
		startApp();
		// Indexed by message type: types 1, 3, 4 and 5 expect the action at their index. Index 0
		// is unused, and index 2 is unused because type 2 sends no broadcast.
		String[] sent = {null, "ACTION_NEW_NEWS", null, "ACTION_NEW_NOTIFY", "ACTION_NEW_NOTIFY", "ACTION_NEW_NOTIFY"};
		for (int type = 1; type <= 5; type++) {
			// Clears broadcasts left over from earlier steps before this type is pushed.
			broadcasts();
			push(String.valueOf(type), "Title " + type, "Body " + type, "http://ads.example/winter", "7");
			// Every type posts under the same notification id, so cancelAll at the end of each
			// turn keeps turns apart.
			Notification n = notifications().getNotification(12340987);
			assertEquals("Title " + type, n.extras.getString(Notification.EXTRA_TITLE));
			assertEquals("Body " + type, n.extras.getString(Notification.EXTRA_TEXT));
			Intent opens = shadowOf(n.contentIntent).getSavedIntent();
			List<String> actions = broadcasts();
			// Type 2 opens its link directly and sends no broadcast; the other types open
			// LoadingActivity and broadcast the badge count together with their own action.
			if (type == 2) {
				assertEquals("http://ads.example/winter", opens.getDataString());
				assertTrue(actions.isEmpty());
			} else {
				assertEquals(LoadingActivity.class.getName(), opens.getComponent().getClassName());
				assertTrue(actions.toString(), actions.contains("android.intent.action.BADGE_COUNT_UPDATE=7"));
				assertTrue(actions.toString(), actions.contains(sent[type]));
			}
			((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		}
		// An empty type and an unknown type, 9, post nothing and broadcast nothing.
		push("", "Title", "Body", null, "7");
		push("9", "Title", "Body", null, "7");
		assertEquals(0, notifications().size());
		assertTrue(broadcasts().isEmpty());
	}

	/** Taps the posted notification and follows the start it leads to, up to the main screen. */
	static MainMenuActivity tap() throws Exception {
		// send fires the PendingIntent as a tap on the notification would.
		notifications().getNotification(12340987).contentIntent.send();
		follow(LoadingActivity.class);
		return follow(MainMenuActivity.class);
	}

	@Test
	public void tappingANotificationOpensItsScreen() throws Exception {
		signIn("mina@example.com");
		startApp();
		// Resetting MAIN_LAST_TAP_POSITION to 0 makes sure page 2, checked below, comes from the
		// push and not from a remembered tab.
		prefs().edit().putInt("MAIN_LAST_TAP_POSITION", 0).commit();
		push("1", "News", "Open casting", null, "1");
		assertEquals(2, ((ViewPager) tap().findViewById(R.id.vp_main_menu)).getCurrentItem());

		push("3", "Q&A", "Your question has an answer", null, "1");
		tap();
		// Drains started intents until the Q&A list appears, skipping any others started on the
		// way.
		waitFor("the Q&A list", () -> {
			Intent next = nextStarted();
			return next != null && QnAListActivity.class.getName().equals(next.getComponent().getClassName());
		});

		// Types 4 and 5 both land on page 2 and show a NotiDialog over it.
		for (String type : new String[] {"4", "5"}) {
			push(type, "Comment", "A new comment", null, "1");
			MainMenuActivity main = tap();
			assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_main_menu)).getCurrentItem());
			assertTrue(ShadowDialog.getLatestDialog() instanceof NotiDialog);
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
		}
	}
}
