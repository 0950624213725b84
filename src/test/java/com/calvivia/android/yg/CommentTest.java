/*
 * Checks comments and replies on a profile against the stub backend, which is reseeded before each
 * test. Seeded counts such as 23 comments on profile 102 and 25 comments in all therefore hold at
 * the start of every test. Screens are reached through openProfile and the comment "more" link.
 * Each test checks the rows the lists draw and the backend's comments and replies tables after
 * writes and deletes. The helpers wait for a title that shows a count in parentheses, and they
 * read rows through the adapter, so rows that are off screen can be checked as well.
 */
package com.calvivia.android.yg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvivia.android.yg.dialog.DefaultDialog;
import com.calvivia.android.yg.fragment.activity.CommentListActivity;
import com.calvivia.android.yg.fragment.activity.CommentReplyListActivity;
import com.calvivia.android.yg.fragment.activity.CommentWriteActivity;
import com.calvivia.android.yg.fragment.activity.LogInActivity;
import com.calvivia.android.yg.fragment.activity.ProfileDetailActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Comments and replies on a profile: read and page, write, delete, replies. */
public class CommentTest extends AppTestBase {

	/** Opens a profile's comment list through its "more" link. */
	static CommentListActivity openComments(String profileId) throws Exception {
		// The profile must finish loading before the "more" link is tapped, because the link's
		// state depends on the loaded comments.
		loaded(openProfile(profileId)).findViewById(R.id.tv_profile_detail_comment_more).performClick();
		return loaded(follow(CommentListActivity.class));
	}

	/** Waits for the profile or comment list to show its comment count in the title. */
	static <T extends Activity> T loaded(T screen) throws Exception {
		// The count in parentheses, for example "(23)", appears only once the comments have
		// arrived.
		waitFor("comments", () -> title(screen).getText().toString().contains("("));
		return screen;
	}

	static TextView title(Activity a) {
		return (TextView) a.findViewById(R.id.tv_profile_detail_comment_title);
	}

	/** The text of a TextView: the view itself (id 0) or the one with that id inside it. */
	static String text(View v, int id) {
		// Passing 0 reads v itself, as is done for the length labels.
		return ((TextView) (id == 0 ? v : v.findViewById(id))).getText().toString();
	}

	static ListView list(Activity a, int id) {
		return (ListView) a.findViewById(id);
	}

	/** Rows of the list's adapter (the footer left out). */
	static int rows(ListView lv) {
		// getCount includes footer rows; for example, 21 entries with one footer give 20 rows.
		return lv.getAdapter().getCount() - lv.getFooterViewsCount();
	}

	/** A row view of the list's adapter, as the list draws it. */
	static View row(ListView lv, int position) {
		// No recycled view is passed in, so each call builds a new row view, and a click on it
		// runs that row's listeners.
		return lv.getAdapter().getView(position, null, lv);
	}

	@Test
	public void commentsPageOnScrollAndNoCommentsShowsTheEmptyLayout() throws Exception {
		ProfileDetailActivity detail = loaded(openProfile("102"));
		// writing needs a log-in
		detail.findViewById(R.id.tv_profile_detail_comment_write).performClick();
		assertEquals(LogInActivity.class.getName(), nextStarted().getComponent().getClassName());
		detail.findViewById(R.id.tv_profile_detail_comment_more).performClick();
		CommentListActivity comments = loaded(follow(CommentListActivity.class));
		ListView lv = list(comments, R.id.lv_profile_detail_comment);
		// There are 23 comments, but the first page holds 20, with the newest comment last.
		assertTrue(title(comments).getText().toString().endsWith("(23)"));
		assertEquals(20, rows(lv));
		// the newest comment is the last row
		assertTrue(text(row(lv, 19), R.id.tv_profile_comment_item_comment).endsWith("(23)"));
		// Selecting the top row loads the older page, giving 20 + 3 = 23 rows, and the oldest
		// comment moves to row 0.
		lv.setSelection(0);
		waitFor("older page", () -> rows(lv) == 23);
		assertTrue(text(row(lv, 0), R.id.tv_profile_comment_item_comment).endsWith("(1)"));

		// a profile without comments hides its "more" link, so the list is opened as a comment notification (NT0001) does
		Intent i = new Intent(comments, CommentListActivity.class);
		i.putExtra("INTENT_PROFILE_ID", "104");
		CommentListActivity none = loaded(launch(CommentListActivity.class, i));
		assertEquals(View.VISIBLE, none.findViewById(R.id.ll_profile_detail_comment_no_item).getVisibility());
		assertEquals(0, rows(list(none, R.id.lv_profile_detail_comment)));
	}

	@Test
	public void writtenCommentIsStoredAndShowsOnTheProfile() throws Exception {
		signIn("mina@example.com");
		ProfileDetailActivity detail = loaded(openProfile("103"));
		detail.findViewById(R.id.tv_profile_detail_comment_write).performClick();
		// The profile starts the write screen for a result. The test launches it from that intent
		// and later hands the result back by hand.
		Intent writeIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
		CommentWriteActivity write = launch(CommentWriteActivity.class, writeIntent);
		View submit = write.findViewById(R.id.tv_profile_detail_comment_write_title_write);
		EditText input = (EditText) write.findViewById(R.id.et_profile_detail_comment_write);
		// an empty text is sent as it is and the stand-in refuses it
		submit.performClick();
		waitFor("error dialog", () -> ShadowDialog.getLatestDialog() instanceof DefaultDialog);
		assertTrue(dialogText(ShadowDialog.getLatestDialog()).endsWith("(-1)"));
		assertEquals(25, table("comments").length());
		// The input is 15 characters long, but the counter shows 13 and the stored contents are
		// "Saw your show", so both use the trimmed text.
		input.setText(" Saw your show ");
		assertEquals("13 / 500", text(write.findViewById(R.id.tv_profile_detail_comment_write_length), 0));
		submit.performClick();
		waitFor("comment written", write::isFinishing);
		assertEquals(write.getString(R.string.profile_detail_comment_write_done), ShadowToast.getTextOfLatestToast());
		// RESULT_OK is what the profile acts on when the result is passed back below.
		assertEquals(Activity.RESULT_OK, shadowOf(write).getResultCode());
		JSONObject stored = row("comments", "contents", "Saw your show");
		assertEquals("103", stored.getString("userId"));
		assertEquals("UU-0001", stored.getString("userUniqueId"));

		// Passing the result back makes the profile reload, so its title then ends with "(3)" and
		// the new comment shows in the first item slot.
		shadowOf(detail).receiveResult(writeIntent, Activity.RESULT_OK, null);
		waitFor("profile reloaded", () -> title(detail).getText().toString().endsWith("(3)"));
		assertEquals("Saw your show", text(detail.findViewById(R.id.ll_profile_detail_comment_item_1), R.id.tv_profile_comment_item_comment));
	}

	@Test
	public void writerDeletesOwnCommentAfterConfirming() throws Exception {
		signIn("mina@example.com");
		CommentListActivity comments = openComments("102");
		ListView lv = list(comments, R.id.lv_profile_detail_comment);
		// only mina's own comments offer delete
		int own = -1;
		// Each row's delete button shows only when the writer's name is mina, and own keeps the
		// last such row.
		for (int i = 0; i < rows(lv); i++) {
			boolean mine = "mina".equals(text(row(lv, i), R.id.tv_profile_comment_item_name));
			assertEquals(mine ? View.VISIBLE : View.GONE, row(lv, i).findViewById(R.id.btn_profile_comment_item_del).getVisibility());
			if (mine) own = i;
		}
		String contents = text(row(lv, own), R.id.tv_profile_comment_item_comment);
		row(lv, own).findViewById(R.id.btn_profile_comment_item_del).performClick();
		// OK on the confirmation dialog deletes the comment, so rows go from 20 to 19 and the
		// table from 25 to 24.
		confirmDialog();
		waitFor("comment deleted", () -> rows(lv) == 19);
		assertEquals(comments.getString(R.string.common_delete_toast_messge), ShadowToast.getTextOfLatestToast());
		assertEquals(null, row("comments", "contents", contents));
		assertEquals(24, table("comments").length());
	}

	@Test
	public void repliesPageAndTheWriterAddsAndDeletesOne() throws Exception {
		signIn("joon@example.com");
		CommentListActivity comments = openComments("102");
		ListView lv = list(comments, R.id.lv_profile_detail_comment);
		// Row 19 is the newest comment, whose id is 23. Its reply link starts the reply list for a
		// result, and the test launches that list from the intent.
		row(lv, 19).findViewById(R.id.tv_profile_comment_item_reply_view).performClick();
		CommentReplyListActivity replies = launch(CommentReplyListActivity.class,
				shadowOf(comments).getNextStartedActivityForResult().intent);
		ListView rl = list(replies, R.id.lv_profile_detail_reply);
		// The first page shows 20 replies, and selecting row 0 loads the 2 older ones, for 22 in
		// all.
		waitFor("replies", () -> rows(rl) == 20);
		rl.setSelection(0);
		waitFor("older replies", () -> rows(rl) == 22);
		assertEquals("Reply number 1", text(row(rl, 0), R.id.tv_profile_reply_item_comment));

		// Opening the input shows the signed-in nickname as the writer.
		replies.findViewById(R.id.tv_profile_detail_reply_title_write).performClick();
		EditText input = (EditText) replies.findViewById(R.id.et_reply_input);
		TextView length = (TextView) replies.findViewById(R.id.tv_reply_input_len);
		assertEquals("joon", text(replies.findViewById(R.id.tv_reply_writer_nick), 0));
		input.setText("Thanks all");
		// This counter reads "10/500" without spaces, unlike the write screen's "13 / 500".
		assertEquals("10/500", length.getText().toString());
		replies.findViewById(R.id.tv_reply_input_send).performClick();
		// After sending, the list grows to 23 rows and the input is cleared. The backend stores
		// the reply under comment 23 and raises that comment's replyCount from 22 to 23.
		waitFor("reply written", () -> rows(rl) == 23);
		assertEquals("", input.getText().toString());
		JSONObject stored = row("replies", "contents", "Thanks all");
		assertEquals("23", stored.getString("commentId"));
		assertEquals("UU-0002", stored.getString("userUniqueId"));
		assertEquals("23", row("comments", "commentId", "23").getString("replyCount"));

		// The new reply is the last row, position 22, and its delete button shows for its writer.
		// Deleting it takes the rows back to 22 and replyCount back to "22".
		View del = row(rl, 22).findViewById(R.id.btn_profile_reply_item_del);
		assertEquals(View.VISIBLE, del.getVisibility());
		del.performClick();
		confirmDialog();
		waitFor("reply deleted", () -> rows(rl) == 22);
		assertEquals(null, row("replies", "contents", "Thanks all"));
		assertEquals("22", row("comments", "commentId", "23").getString("replyCount"));
	}
}
