/*
 * Runs the account screens under Robolectric, starting from the main menu. Each test reaches log
 * in or my account through More, enters text and clicks by view id. It then checks toasts, dialog
 * messages, saved preferences and rows of the accounts and mails tables. Server refusals arrive as
 * messages that must be confirmed before the next try, while successes finish the screen and save
 * USER_UNIQUE_ID. Facebook and Google accounts are preset through Session and PlusClient and
 * cleared after each test.
 */
package com.calvivia.android.yg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvivia.android.yg.fragment.activity.ChangePasswordActivity;
import com.calvivia.android.yg.fragment.activity.ConfirmEmailActivity;
import com.calvivia.android.yg.fragment.activity.LogInActivity;
import com.calvivia.android.yg.fragment.activity.MainMenuActivity;
import com.calvivia.android.yg.fragment.activity.MoreActivity;
import com.calvivia.android.yg.fragment.activity.MyAccountActivity;
import com.calvivia.android.yg.fragment.activity.SignUpActivity;
import com.facebook.Session;
import com.google.android.gms.plus.PlusClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

/** The account: sign up and confirm, log in (e-mail, Facebook, Google), lost password, my account, log out. */
public class AccountTest extends AppTestBase {

	/**
	 * Set by openMore and read later: main for the title option that depends on being signed in,
	 * more to reach my account again after a log in.
	 */
	MainMenuActivity main;
	MoreActivity more;

	/**
	 * Presets left in place would carry a social account into the next test.
	 */
	@After
	public void signOutOfTheStandIns() {
		Session.setStandInUser(null, null, null);
		PlusClient.setStandInAccount(null);
	}

	/**
	 * Expected messages come from string resources, so assertions match whatever text the
	 * resources hold.
	 */
	static String text(int id) {
		return app().getString(id);
	}

	/**
	 * The id must name an EditText inside root.
	 */
	static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	static void click(View root, int id) {
		root.findViewById(id).performClick();
	}

	/**
	 * The decor view holds the whole window, so any id in the activity is found.
	 */
	static View root(Activity activity) {
		return activity.getWindow().getDecorView();
	}

	/**
	 * A dialog must have been shown; with none, getLatestDialog gives null and this throws.
	 */
	static View latestDialog() {
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	/** From the main screen (news tab) to More, then "my account", which asks for a log in when signed out. */
	void openMore() throws Exception {
		// Written before startApp so the main screen opens on tab position 2.
		prefs().edit().putInt("MAIN_LAST_TAP_POSITION", 2).commit();
		main = startApp();
		more = openMore(main);
		// Signed out, this leads to LogInActivity; signed in, it leads to MyAccountActivity, as
		// the later tests follow.
		click(root(more), R.id.rl_more_my_acount);
	}

	LogInActivity openLogIn() throws Exception {
		openMore();
		return follow(LogInActivity.class);
	}

	static void logIn(LogInActivity login, String email, String password) {
		type(root(login), R.id.et_input_id, email);
		type(root(login), R.id.et_input_pw, password);
		// The answer arrives later, so callers wait for a message or for the screen to finish.
		click(root(login), R.id.btn_log_in);
	}

	@Test
	public void signUpKeepsTheAccountWhoseEmailMustBeConfirmed() throws Exception {
		LogInActivity login = openLogIn();
		click(root(login), R.id.btn_sign_up);
		SignUpActivity signUp = follow(SignUpActivity.class);
		// An empty form is refused with the 526 nickname message before the address is looked at.
		click(root(signUp), R.id.btn_sign_up);
		assertEquals(text(R.string.name_server_error_526), ShadowToast.getTextOfLatestToast());
		type(root(signUp), R.id.et_input_nick, "dana");
		type(root(signUp), R.id.et_input_id, "dana.example.com");
		// An address without @ is refused with a toast rather than a dialog.
		click(root(signUp), R.id.btn_sign_up);
		assertEquals(text(R.string.sign_up_id_only_email), ShadowToast.getTextOfLatestToast());
		type(root(signUp), R.id.et_input_id, "mina@example.com");
		type(root(signUp), R.id.et_input_pw, "secret90");
		type(root(signUp), R.id.et_input_pw_confirm, "secret90");
		// This address gets the 514 message in a dialog, which must be confirmed before typing
		// again.
		click(root(signUp), R.id.btn_sign_up);
		assertEquals(text(R.string.sign_up_server_error_514), awaitMessage());
		confirmDialog();
		type(root(signUp), R.id.et_input_id, "dana@example.com");
		// Only the address changes; the nickname and both password fields keep their values.
		click(root(signUp), R.id.btn_sign_up);

		ConfirmEmailActivity confirm = follow(ConfirmEmailActivity.class);
		assertTrue(signUp.isFinishing());
		// The new account is stored unconfirmed.
		assertEquals("N", row("accounts", "email", "dana@example.com").getString("confirmed"));
		click(root(confirm), R.id.btn_email_re_try);
		assertEquals(text(R.string.sign_up_re_send_email), awaitMessage());
		confirmDialog();
		// Two mails exist: one from signing up and one from the re-send.
		assertEquals(2, table("mails").length());
		click(root(confirm), R.id.btn_email_ok);
		assertTrue(confirm.isFinishing());
		assertEquals(LogInActivity.class.getName(), nextStarted().getComponent().getClassName());

		logIn(login, "dana@example.com", "secret90");
		// Logging in before confirming is refused with 518.
		assertEquals(text(R.string.log_in_server_error_518), awaitMessage());
		confirmDialog();
		// The link path from the mailed message is passed to stub; after that, the same log in
		// finishes the screen.
		stub(new URL(row("mails", "to", "dana@example.com").getString("link")).getPath(), null);
		logIn(login, "dana@example.com", "secret90");
		waitFor("the log in", login::isFinishing);
		assertEquals(row("accounts", "email", "dana@example.com").getString("userUniqueId"), prefs().getString("USER_UNIQUE_ID", null));
	}

	@Test
	public void logInWithEmailAndPassword() throws Exception {
		LogInActivity login = openLogIn();
		// The title option on the main screen is hidden while signed out and must become visible
		// once the log in is done.
		View userOption = main.findViewById(R.id.rl_title_opt_0);
		assertEquals(View.GONE, userOption.getVisibility());
		// A wrong password gives 511 and an unknown address gives 510; each dialog is confirmed
		// before the next try.
		logIn(login, "mina@example.com", "wrongpw1");
		assertEquals(text(R.string.pw_server_error_511), awaitMessage());
		confirmDialog();
		logIn(login, "nobody@example.com", "secret12");
		assertEquals(text(R.string.log_in_server_error_510), awaitMessage());
		confirmDialog();
		logIn(login, "mina@example.com", "secret12");
		waitFor("the log in", login::isFinishing);
		assertEquals(text(R.string.log_in_complete), ShadowToast.getTextOfLatestToast());
		// The existing account maps to UU-0001, and its nickname is saved along with it.
		assertEquals("UU-0001", prefs().getString("USER_UNIQUE_ID", null));
		assertEquals("mina", prefs().getString("LOGIN_NICK", null));
		waitFor("the main screen signed in", () -> userOption.getVisibility() == View.VISIBLE);
	}

	@Test
	public void logInWithFacebook() throws Exception {
		// The Facebook user must be preset before the tap; the log in then saves its address as
		// LOGIN_ID and LI0002 as LOGIN_TYPE.
		Session.setStandInUser("100004", "Sora", "sora@example.com");
		LogInActivity login = openLogIn();
		click(root(login), R.id.iv_log_in_facebook);
		waitFor("the log in", login::isFinishing);
		assertEquals("UU-0004", prefs().getString("USER_UNIQUE_ID", null));
		assertEquals("LI0002", prefs().getString("LOGIN_TYPE", null));
		assertEquals("sora@example.com", prefs().getString("LOGIN_ID", null));
	}

	@Test
	public void logInWithANewGoogleAccountAsksForANickname() throws Exception {
		LogInActivity login = openLogIn();
		// Idling the main looper runs pending posted work before the Google button is tapped.
		shadowOf(Looper.getMainLooper()).idle();
		click(root(login), R.id.iv_log_in_google);
		// The tap starts an activity for result; the account is preset and RESULT_OK is returned
		// as if it had been chosen.
		Intent chooser = shadowOf(login).getNextStartedActivityForResult().intent;
		PlusClient.setStandInAccount("gina@example.com");
		shadowOf(login).receiveResult(chooser, Activity.RESULT_OK, null);
		// An account not yet in the tables is asked for a nickname before the log in completes.
		waitFor("the nickname dialog", () -> ShadowDialog.getLatestDialog() != null
				&& latestDialog().findViewById(R.id.et_input_nick) != null && ShadowDialog.getLatestDialog().isShowing());
		type(latestDialog(), R.id.et_input_nick, "gina");
		confirmDialog();
		waitFor("the log in", login::isFinishing);
		// The new row is found by snsId and holds the typed nickname.
		JSONObject account = row("accounts", "snsId", "gina@example.com");
		assertEquals("gina", account.getString("nickName"));
		assertEquals(account.getString("userUniqueId"), prefs().getString("USER_UNIQUE_ID", null));
		assertEquals("LI0003", prefs().getString("LOGIN_TYPE", null));
	}

	@Test
	public void aGoogleTapWithNothingToResolveLeavesTheButtonsUsable() throws Exception {
		// Preset before the log in screen opens, so the nickname dialog appears without any tap.
		PlusClient.setStandInAccount("gina@example.com");
		LogInActivity login = openLogIn();
		waitFor("the nickname dialog", () -> ShadowDialog.getLatestDialog() != null
				&& latestDialog().findViewById(R.id.et_input_nick) != null && ShadowDialog.getLatestDialog().isShowing());
		// This nickname already belongs to the account used in the e-mail log in test; the test
		// waits for the log_in_failed toast.
		type(latestDialog(), R.id.et_input_nick, "mina");
		confirmDialog();
		waitFor("the failed log in", () -> text(R.string.log_in_failed).equals(ShadowToast.getTextOfLatestToast()));
		// After the failure the Google button can be tapped again, and an e-mail log in still
		// succeeds.
		click(root(login), R.id.iv_log_in_google);
		logIn(login, "mina@example.com", "secret12");
		waitFor("the log in", login::isFinishing);
	}

	@Test
	public void findALostPassword() throws Exception {
		LogInActivity login = openLogIn();
		// The link opens a dialog asking for the address; confirming it sends a password mail.
		click(root(login), R.id.tv_log_in_forget_pw);
		type(latestDialog(), R.id.et_input_id, "joon@example.com");
		confirmDialog();
		waitFor("the mail", () -> text(R.string.send_pw_email_contents).equals(ShadowToast.getTextOfLatestToast()));
		// The mail row is looked up by recipient and must be of kind password.
		assertEquals("password", row("mails", "to", "joon@example.com").getString("kind"));
	}

	@Test
	public void myAccountChangesTheNickname() throws Exception {
		// signIn runs before openMore, so the my account row leads to MyAccountActivity instead of
		// log in.
		signIn("mina@example.com");
		openMore();
		MyAccountActivity account = follow(MyAccountActivity.class);
		click(root(account), R.id.ll_my_nick_change);
		type(latestDialog(), R.id.et_input_nick, "joon");
		confirmDialog();
		// The first nickname is refused with 526.
		assertEquals(text(R.string.name_server_error_526), awaitMessage());
		confirmDialog();
		click(root(account), R.id.ll_my_nick_change);
		// A nickname containing a space is accepted; it must show on screen and end up in the
		// preferences and in the account row.
		type(latestDialog(), R.id.et_input_nick, "mina k");
		confirmDialog();
		TextView nick = (TextView) account.findViewById(R.id.tv_my_nick);
		waitFor("the new nickname", () -> "mina k".equals(nick.getText().toString()));
		assertEquals("mina k", prefs().getString("LOGIN_NICK", null));
		assertEquals("mina k", row("accounts", "userUniqueId", "UU-0001").getString("nickName"));
	}

	@Test
	public void myAccountChangesThePasswordAfterTheCurrentOne() throws Exception {
		LogInActivity login = openLogIn();
		logIn(login, "joon@example.com", "secret34");
		waitFor("the log in", login::isFinishing);
		// more is still the More screen from openLogIn; after the log in, the same row opens my
		// account.
		click(root(more), R.id.rl_more_my_acount);
		MyAccountActivity account = follow(MyAccountActivity.class);
		click(root(account), R.id.ll_my_pw_change);
		// The current password is asked for first, and a wrong one gives 511.
		type(latestDialog(), R.id.et_input_pw, "wrongpw1");
		confirmDialog();
		assertEquals(text(R.string.pw_server_error_511), awaitMessage());
		confirmDialog();
		click(root(account), R.id.ll_my_pw_change);
		type(latestDialog(), R.id.et_input_pw, "secret34");
		confirmDialog();
		// Only the correct current password leads on to ChangePasswordActivity.
		ChangePasswordActivity change = follow(ChangePasswordActivity.class);
		// The first field has a trailing space and the confirm field has none; the change still
		// succeeds, and the stored password is expected without the space.
		type(root(change), R.id.et_input_pw, "newpass34 ");
		type(root(change), R.id.et_input_pw_confirm, "newpass34");
		click(root(change), R.id.btn_pw_change_ok);
		waitFor("the change", change::isFinishing);
		assertEquals(text(R.string.pw_change_ok_contents), ShadowToast.getTextOfLatestToast());
		assertEquals("newpass34", row("accounts", "userUniqueId", "UU-0002").getString("password"));
	}

	/** Also issue 10's "log out cancels the notifications". */
	@Test
	public void logOutClearsTheUserAndTheNotifications() throws Exception {
		signIn("mina@example.com");
		openMore();
		MyAccountActivity account = follow(MyAccountActivity.class);
		// A push is posted first so the test can see the log out cancel its notification.
		PushTest.push("4", "Comment", "A new comment", null, "1");
		assertEquals(1, PushTest.notifications().size());
		View userOption = main.findViewById(R.id.rl_title_opt_0);
		assertEquals(View.VISIBLE, userOption.getVisibility());
		click(root(account), R.id.btn_log_out);
		// The log out asks for confirmation first.
		confirmDialog();
		assertEquals(text(R.string.log_out_complete), awaitMessage());
		// USER_UNIQUE_ID must be removed, not just emptied.
		assertNull(prefs().getString("USER_UNIQUE_ID", null));
		assertEquals(0, PushTest.notifications().size());
		waitFor("the main screen signed out", () -> userOption.getVisibility() == View.GONE);
		// Confirming the completion message leaves my account finishing.
		confirmDialog();
		assertTrue(account.isFinishing());
	}
}
