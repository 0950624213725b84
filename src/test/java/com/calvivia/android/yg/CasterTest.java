/*
 * Checks the caster screens against the stub backend. Each test sets stored settings or signs in,
 * starts the app through AppTestBase, and reaches a caster screen by tapping a card, a menu entry
 * or a dialog row. What the screen shows is compared with rows read back from the backend's
 * tables. A change made in the app, such as a new state message, is checked both on screen and in
 * the casters table.
 */
package com.calvivia.android.yg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvivia.android.yg.fragment.activity.CasterActivityMoreActivity;
import com.calvivia.android.yg.fragment.activity.CasterActivityMsgListActivity;
import com.calvivia.android.yg.fragment.activity.CasterDetailActivity;
import com.calvivia.android.yg.fragment.activity.ImageMotionActivity;
import com.calvivia.android.yg.fragment.activity.MainMenuActivity;
import com.calvivia.android.yg.fragment.activity.ProfileDetailActivity;

import app.info.CasterInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


/** Caster screens: caster detail, its activity history and messages, the caster's state message, recommended casters. */
public class CasterTest extends AppTestBase {

	/** Signed in as the caster account, the more menu's "my profile" opens its caster screen. */
	static CasterDetailActivity openOwnCaster() throws Exception {
		// Signing in must come before startApp, because the start reads the stored account. Its
		// casterId is what makes "my profile" lead to CasterDetailActivity.
		signIn("casting@example.com");
		MainMenuActivity main = startApp();
		openMore(main).findViewById(R.id.btn_more_my_profile).performClick();
		CasterDetailActivity caster = follow(CasterDetailActivity.class);
		// The name field stays empty until the detail request has returned, so non-empty text
		// marks the screen as loaded.
		waitFor("caster detail", () -> !text(caster, R.id.tv_profile_detail_name).isEmpty());
		return caster;
	}

	@Test
	public void casterFromTheListShowsItsDataHistoryAndPhotos() throws Exception {
		// This is stored before the start so that the main list comes up with caster cards tagged
		// with CasterInfo, which the card search below needs.
		prefs().edit().putInt("MAIN_LIST_TYPE", 1).commit();
		MainMenuActivity main = startApp();
		ListView list = (ListView) main.findViewById(R.id.pr_list);
		card(list, tag -> tag instanceof CasterInfo && "201".equals(((CasterInfo) tag).getCasterId())).performClick();
		CasterDetailActivity caster = follow(CasterDetailActivity.class);
		waitFor("caster detail", () -> !text(caster, R.id.tv_profile_detail_name).isEmpty());

		JSONObject row = row("casters", "casterId", "201");
		assertEquals(row.getString("nickName"), text(caster, R.id.tv_profile_detail_name));
		assertEquals(row.getString("job"), text(caster, R.id.tv_profile_detail_jop));
		// The agency line is followed by the birth date in parentheses on its own line.
		assertEquals(row.getString("agency") + "\n( 1980.04.12 )", text(caster, R.id.tv_profile_detail_agency));
		assertEquals(row.getString("stateMsg"), text(caster, R.id.tv_profile_detail_status));
		// No account is signed in here, so the edit button for the state message stays hidden.
		assertEquals(View.GONE, caster.findViewById(R.id.btn_profile_detail_edit).getVisibility());
		// Slot 5 of the history block holds the latest entry, and the "more" link shows because
		// there are further entries.
		View latest = caster.findViewById(R.id.ll_profile_detail_activity_history_item_5);
		assertEquals(View.VISIBLE, latest.getVisibility());
		assertEquals("Night Market", ((TextView) latest.findViewById(R.id.tv_name)).getText().toString());
		assertEquals(View.VISIBLE, caster.findViewById(R.id.tv_profile_detail_activity_history_more).getVisibility());
		// Photo slots 1 to 3 show and slot 4 is hidden, which matches the three media items the
		// viewer receives below.
		assertEquals(View.VISIBLE, caster.findViewById(R.id.rl_profile_detail_photo_list_3).getVisibility());
		assertEquals(View.GONE, caster.findViewById(R.id.rl_profile_detail_photo_list_4).getVisibility());
		assertEquals(View.VISIBLE, caster.findViewById(R.id.rl_profile_detail_video_list_1).getVisibility());

		// Tapping photo 2 starts the viewer with the whole media list and the tapped slot's
		// resource id, so the viewer can open at that photo.
		caster.findViewById(R.id.rl_profile_detail_photo_list_2).performClick();
		Intent viewer = nextStarted();
		assertEquals(ImageMotionActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(3, viewer.getParcelableArrayListExtra("INTENT_MEDIA_LIST").size());
		assertEquals(R.id.rl_profile_detail_photo_list_2, viewer.getIntExtra("INTENT_MEDIA_SELECT_RES_ID", 0));
		// Building the viewer from that intent checks that it can start from what the detail
		// screen sent.
		launch(ImageMotionActivity.class, viewer);
	}

	@Test
	public void activityHistoryPagesAndAnItemShowsItsBreakdown() throws Exception {
		CasterDetailActivity caster = openOwnCaster();
		caster.findViewById(R.id.tv_profile_detail_activity_history_more).performClick();
		CasterActivityMoreActivity more = follow(CasterActivityMoreActivity.class);
		ListView list = (ListView) more.findViewById(R.id.lv_list);
		// Each count is the items plus one extra row at the end. Selecting position 20, that last
		// row, loads the next page: 20 + 1 becomes 23 + 1, so the second page holds 3 items.
		waitFor("first page", () -> list.getAdapter().getCount() == 20 + 1);
		list.setSelection(20);
		waitFor("second page", () -> list.getAdapter().getCount() == 23 + 1);

		// the footer row opens nothing; the first item of the second page opens its messages
		list.performItemClick(null, 23, 23);
		// Position 23 is the extra row after 23 items.
		assertNull(nextStarted());

		// Position 20 is the first item of the second page.
		list.performItemClick(null, 20, 20);
		CasterActivityMsgListActivity msgs = follow(CasterActivityMsgListActivity.class);
		// The title is there at once, while the casting breakdown appears only after its own
		// request returns.
		assertEquals("Bright Lights", text(msgs, R.id.tv_caster_detail_title));
		waitFor("breakdown", () -> !text(msgs, R.id.tv_caster_detail_casting_breakdown).isEmpty());
		assertEquals("- Lead role: open audition\n\n- Supporting role: invited\n\n- Extras: 12 people",
				text(msgs, R.id.tv_caster_detail_casting_breakdown));
	}

	@Test
	public void casterEditsItsOwnStateMessage() throws Exception {
		CasterDetailActivity caster = openOwnCaster();
		View edit = caster.findViewById(R.id.btn_profile_detail_edit);
		assertEquals(View.VISIBLE, edit.getVisibility());
		// Edit opens a dialog whose et_input_nick field takes the new message, and OK sends it.
		edit.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_input_nick)).setText("Auditions open in March");
		dialog.findViewById(R.id.btn_default_dlg_ok).performClick();
		waitFor("state message", () -> "Auditions open in March".equals(text(caster, R.id.tv_profile_detail_status)));
		// The new text is also written to caster 201's row in the backend.
		assertEquals("Auditions open in March", row("casters", "casterId", "201").getString("stateMsg"));
	}

	@Test
	public void recommendedCastersOfAProfileOpenTheCaster() throws Exception {
		MainMenuActivity main = startApp();
		ListView list = (ListView) main.findViewById(R.id.pr_list);
		// The already started main screen's list is passed here, so the app is not started a
		// second time.
		ProfileDetailActivity profile = openProfile(list, "101");

		// Tapping the viewer area opens a dialog whose list is hidden until the recommended
		// casters have loaded.
		profile.findViewById(R.id.rl_profile_detail_viewer).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView casters = (ListView) dialog.findViewById(R.id.lv_list);
		waitFor("recommended casters", () -> casters.getVisibility() == View.VISIBLE);
		// The count is one caster plus one extra row.
		assertEquals(1 + 1, casters.getAdapter().getCount());
		View item = casters.getAdapter().getView(0, null, casters);
		assertEquals(row("casters", "casterId", "201").getString("nickName"), ((TextView) item.findViewById(R.id.tv_name)).getText().toString());
		assertEquals(View.VISIBLE, item.findViewById(R.id.ll_like).getVisibility());
		// Picking the caster closes the dialog and starts its detail screen, passing the caster id
		// as INTENT_PROFILE_ID.
		casters.performItemClick(item, 0, 0);
		assertFalse(dialog.isShowing());
		assertEquals("201", follow(CasterDetailActivity.class).getIntent().getStringExtra("INTENT_PROFILE_ID"));
	}
}
