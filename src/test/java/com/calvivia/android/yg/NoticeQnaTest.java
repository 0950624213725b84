/*
 * Robolectric tests for the notification dialog, the Q&A list and detail, and the contact-us form.
 * Each test seeds server rows with `stub` using JSON built in code, signs in, navigates, and then
 * checks list counts, started intents, badge counters in preferences and the rows stored
 * afterwards. `shown` finds a visible dialog of a given class among all shown dialogs, and
 * `qnaRows` builds a question list with at most one answered entry. Results between activities are
 * delivered by hand with `receiveResult`.
 */
package com.calvivia.android.yg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvivia.android.yg.dialog.DefaultDialog;
import com.calvivia.android.yg.dialog.ListSelectDialog;
import com.calvivia.android.yg.dialog.NotiDialog;
import com.calvivia.android.yg.fragment.activity.CommentListActivity;
import com.calvivia.android.yg.fragment.activity.CommentReplyListActivity;
import com.calvivia.android.yg.fragment.activity.ContactUsActivity;
import com.calvivia.android.yg.fragment.activity.MainMenuActivity;
import com.calvivia.android.yg.fragment.activity.MoreActivity;
import com.calvivia.android.yg.fragment.activity.ProfileRequest;
import com.calvivia.android.yg.fragment.activity.QnADetailActivity;
import com.calvivia.android.yg.fragment.activity.QnAListActivity;

import app.info.NotiInfo;
import app.info.QnAInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Issue 9, jobs 3 and 4: the notification dialog, the Q&A list and detail, contact us. */
public class NoticeQnaTest extends AppTestBase {

	/**
	 * Scans every shown dialog rather than only the latest, since another dialog may have opened
	 * after the wanted one. It returns the first one still showing, or null if none is showing any
	 * more once the wait ends.
	 */
	static <T extends Dialog> T shown(Class<T> type) throws Exception {
		waitFor(type.getSimpleName(), () -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) return true;
			return false;
		});
		for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) return type.cast(d);
		return null;
	}

	@Test
	public void theNotificationDialogPagesOpensDeletesAndClearsTheBadge() throws Exception {
		StringBuilder rows = new StringBuilder("[");
		for (int i = 1; i <= 12; i++) {
			// Ids 1..12 with link ids 301..312. Id 12 is type NT0001, id 11 NT0002 and the rest
			// NT0004. Listed newest first, items 0, 1 and 2 are ids 12, 11 and 10.
			String type = i == 12 ? "NT0001" : i == 11 ? "NT0002" : "NT0004";
			rows.append(i > 1 ? "," : "").append("{\"notifyId\":\"").append(i).append("\",\"userUniqueId\":\"UU-0001\",")
					.append("\"notifyType\":\"").append(type).append("\",\"linkId\":\"").append(300 + i)
					.append("\",\"nickname\":\"joon\",\"contents\":\"note ").append(i).append("\",\"regDate\":\"1764806400000\"}");
		}
		String notifications = rows.append("]").toString();
		stub("/stub/put/notifications", notifications);
		signIn("mina@example.com");
		MainMenuActivity main = startApp();
		// All 12 count as unread after startup.
		assertEquals("12", prefs().getString("NOTIFY_COUNT", null));
		main.findViewById(R.id.rl_main_menu_news).performClick();
		main.findViewById(R.id.rl_title_opt_1).performClick();
		NotiDialog dialog = shown(NotiDialog.class);
		ListView list = dialog.findViewById(R.id.lv_noti_dlg_list);
		// the first page holds 10 (newest first); reaching its end loads the 2 after the last id
		waitFor("first page", () -> list.getAdapter().getCount() - list.getFooterViewsCount() == 10);
		// the next page fails while the stand-in is down: the first page stays listed, a later scroll loads it
		serverDown();
		// Scrolling to position 10, the end of the first page, asks for the next page.
		list.setSelection(10);
		awaitMessage();
		confirmDialog();
		assertEquals(10, list.getAdapter().getCount() - list.getFooterViewsCount());
		ensureServer();
		// Seeds the notifications again once the server is back.
		stub("/stub/put/notifications", notifications);
		// Scrolling back to the top and down again reaches the end a second time, which starts
		// another load.
		list.setSelection(0);
		list.setSelection(10);
		waitFor("12 notifications", () -> list.getAdapter().getCount() - list.getFooterViewsCount() == 12);
		assertEquals("note 12", ((NotiInfo) list.getItemAtPosition(0)).getContents());

		list.performItemClick(null, 0, 0);
		Intent comments = nextStarted();
		assertEquals(CommentListActivity.class.getName(), comments.getComponent().getClassName());
		// Item 0 is id 12 (NT0001), so comments open for its link id 312 and the unread count
		// drops by one.
		assertEquals("312", comments.getStringExtra("INTENT_PROFILE_ID"));
		assertEquals("11", prefs().getString("NOTIFY_COUNT", null));
		list.performItemClick(null, 1, 1);
		Intent replies = nextStarted();
		assertEquals(CommentReplyListActivity.class.getName(), replies.getComponent().getClassName());
		// Item 1 is id 11 (NT0002), which opens the replies for comment 311.
		assertEquals("311", replies.getStringExtra("INTENT_COMMENT_ID"));
		list.performItemClick(null, 2, 2);
		assertEquals(QnAListActivity.class.getName(), nextStarted().getComponent().getClassName());

		// Item 2 is id 10. Its close icon deletes it from the server table as well as the list.
		list.getAdapter().getView(2, null, list).findViewById(R.id.iv_noti_dlg_item_close).performClick();
		waitFor("deleted", () -> list.getAdapter().getCount() - list.getFooterViewsCount() == 11);
		assertEquals(11, table("notifications").length());
		assertFalse(table("notifications").toString().contains("\"notifyId\":\"10\""));

		dialog.dismiss();
		// Dismissing the dialog sets the stored count to "0" and hides the title badge.
		waitFor("badge cleared", () -> "0".equals(prefs().getString("NOTIFY_COUNT", null)));
		assertEquals(View.GONE, main.findViewById(R.id.tv_title_opt_1_badge).getVisibility());
	}

	/**
	 * Builds rows with seq 1..count. Only the row whose seq equals `answeredSeq` gets state
	 * IS0003, read "N" and reply fields; the others are IS0001. Passing "0" answers none, because
	 * seq starts at 1.
	 */
	static String qnaRows(int count, String answeredSeq) {
		StringBuilder rows = new StringBuilder("[");
		for (int i = 1; i <= count; i++) {
			boolean answered = String.valueOf(i).equals(answeredSeq);
			rows.append(i > 1 ? "," : "").append("{\"seq\":\"").append(i).append("\",\"userUniqueId\":\"UU-0001\",")
					.append("\"title\":\"question ").append(i).append("\",\"content\":\"text ").append(i)
					.append("\",\"regDate\":\"1764806400000\",\"state\":\"").append(answered ? "IS0003\",\"read\":\"N\","
							+ "\"replyTitle\":\"answer\",\"replyContent\":\"reply " + i + "\",\"replyDate\":\"1764892800000\"}" : "IS0001\"}");
		}
		return rows.append("]").toString();
	}

	static QnAListActivity openQnA() throws Exception {
		MainMenuActivity main = startApp();
		MoreActivity more = openMore(main);
		more.findViewById(R.id.rl_more_qa).performClick();
		return follow(QnAListActivity.class);
	}

	@Test
	public void theQnaListPagesClearsItsBadgeAndOpensTheDetail() throws Exception {
		// 22 questions with the newest, seq 22, answered.
		stub("/stub/put/qna", qnaRows(22, "22"));
		signIn("mina@example.com");
		QnAListActivity qna = openQnA();
		ListView list = qna.findViewById(R.id.lv_qna);
		// The first page holds 20. Scrolling to the last one loads the remaining 2.
		waitFor("first page", () -> list.getAdapter().getCount() == 20);
		list.setSelection(19);
		waitFor("22 questions", () -> list.getAdapter().getCount() == 22);
		// Once the list is loaded, the answer counter is "0" and the server row has been marked
		// read.
		assertEquals("0", prefs().getString("ANSWER_COUNT", null));
		waitFor("answer marked read", () -> table("qna").toString().contains("\"read\":\"Y\""));

		// Item 0 is seq 22, the answered one, so the detail shows its reply.
		list.performItemClick(null, 0, 0);
		QnADetailActivity detail = follow(QnADetailActivity.class);
		assertEquals("question 22", ((TextView) detail.findViewById(R.id.tv_qna_detail_q_title)).getText().toString());
		assertEquals("reply 22", ((TextView) detail.findViewById(R.id.tv_qna_detail_a_contents)).getText().toString());
	}

	@Test
	public void contactUsChecksItsFieldsSendsTheQuestionAndTheListShowsIt() throws Exception {
		signIn("mina@example.com");
		QnAListActivity qna = openQnA();
		ListView list = qna.findViewById(R.id.lv_qna);
		// Without a stub, the list shows the 3 questions already stored.
		waitFor("3 questions", () -> list.getAdapter().getCount() == 3);
		qna.findViewById(R.id.tv_qna_contact_us).performClick();
		// The started intent is kept so the same request can be answered later with
		// `receiveResult`.
		Intent request = nextStarted();
		ContactUsActivity contact = launch(ContactUsActivity.class, request);

		contact.findViewById(R.id.ll_contact_us_ask_type).performClick();
		ListSelectDialog types = shown(ListSelectDialog.class);
		// rows: casting, divider, profile edit, divider, other
		((ViewGroup) types.findViewById(R.id.ll_list_select_dlg_body)).getChildAt(2).performClick();
		assertEquals(contact.getString(R.string.contact_us_ask_type_profile_edit),
				((TextView) contact.findViewById(R.id.tv_contact_us_ask_type)).getText().toString());

		int[] fields = {R.id.et_contact_us_phone_number, R.id.et_contact_us_title, R.id.et_contact_us_contents};
		int[] errors = {R.string.contact_us_error_number, R.string.contact_us_error_title, R.string.contact_us_error_contents};
		String[] values = {"010-1111-2222", "My photo", "Please use the new photo."};
		// Each submit with the next field still empty shows that field's error: first phone, then
		// title, then contents. The field is filled only after its error is checked, so the order
		// of the arrays must follow the form's checks.
		for (int i = 0; i < 3; i++) {
			contact.findViewById(R.id.iv_title_opt2).performClick();
			Dialog error = ShadowDialog.getLatestDialog();
			assertEquals(contact.getString(errors[i]), dialogText(error));
			error.dismiss();
			((EditText) contact.findViewById(fields[i])).setText(values[i]);
		}
		contact.findViewById(R.id.iv_title_opt2).performClick();
		waitFor("success", () -> ShadowDialog.getLatestDialog() instanceof DefaultDialog
				&& contact.getString(R.string.contact_us_sucssese).equals(dialogText(ShadowDialog.getLatestDialog())));
		confirmDialog();
		assertTrue(contact.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(contact).getResultCode());

		// Handing RESULT_OK back to the list makes it reload, now with 4 questions, the new one
		// first.
		shadowOf(qna).receiveResult(request, Activity.RESULT_OK, null);
		waitFor("4 questions", () -> list.getAdapter().getCount() == 4);
		QnAInfo sent = (QnAInfo) list.getItemAtPosition(0);
		assertEquals("My photo", sent.getTitle());
		assertEquals("IS0001", sent.getState());
		JSONObject row = table("qna").getJSONObject(table("qna").length() - 1);
		// The profile-edit choice is stored as type IT0002 together with the entered phone number.
		assertEquals("IT0002", row.getString("type"));
		assertEquals("010-1111-2222", row.getString("phone"));
		assertEquals("UU-0001", row.getString("userUniqueId"));
	}

	@Test
	public void theProfileRequestOpensContactUsForAGeneralQuestion() throws Exception {
		signIn("mina@example.com");
		MainMenuActivity main = startApp();
		openMore(main).findViewById(R.id.rl_more_profile).performClick();
		// Coming from the profile request, the form starts on the "etc" type with the actor info
		// section hidden.
		follow(ProfileRequest.class).findViewById(R.id.btn_profile_request_contact_up).performClick();
		ContactUsActivity contact = follow(ContactUsActivity.class);
		assertEquals(contact.getString(R.string.contact_us_ask_type_etc),
				((TextView) contact.findViewById(R.id.tv_contact_us_ask_type)).getText().toString());
		assertEquals(View.GONE, contact.findViewById(R.id.ll_contact_us_actor_info).getVisibility());
	}

	@Test
	public void aListOfExactlyOnePageAsksOnceMoreAndThenStops() throws Exception {
		// Exactly 20 rows, one full page, none answered.
		stub("/stub/put/qna", qnaRows(20, "0"));
		signIn("mina@example.com");
		QnAListActivity qna = openQnA();
		ListView list = qna.findViewById(R.id.lv_qna);
		waitFor("first page", () -> list.getAdapter().getCount() == 20);
		// A full page leads the list to ask for another page at its end, which shows the loading
		// dialog.
		list.setSelection(19);
		waitFor("the next page asked for", () -> qna.loadingDialog.isShowing());
		// the empty page ends the paging, so the (not cancelable) loading dialog closes and stays closed
		waitFor("loading dialog closed", () -> !qna.loadingDialog.isShowing());
		// For 10 rounds, 20 ms apart, the main looper is idled and the dialog must stay closed,
		// showing that no further page request starts. The sleep sits in the loop's update part,
		// so it runs after each check.
		for (int i = 0; i < 10; i++, Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(qna.loadingDialog.isShowing());
		}
		assertEquals(20, list.getAdapter().getCount());
	}
}
