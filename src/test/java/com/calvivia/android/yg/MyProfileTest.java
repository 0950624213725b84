/*
 * Robolectric tests that drive the app's own-profile screens: uploading a first profile, editing a
 * stored one, linking and unlinking SNS accounts, and picking device photos. They check the stored
 * rows and what the screens then show. Before each test, an SQLite-backed content provider is
 * registered under "media" and filled through the content resolver, so the app's image queries
 * read these rows. The `photos` list mirrors them in the same order. `pick` completes a picker
 * that the screen opened and passes its result back to that screen. After each test, both SNS
 * users set with `setStandInUser` are cleared so a linked user does not carry over.
 */
package com.calvivia.android.yg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore.Images;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvivia.android.yg.fragment.activity.ImageSelectActivity;
import com.calvivia.android.yg.fragment.activity.MainMenuActivity;
import com.calvivia.android.yg.fragment.activity.ProfileDetailActivity;
import com.calvivia.android.yg.fragment.activity.ProfileEditActivity;
import com.calvivia.android.yg.fragment.activity.ProfileUploadActivity;
import com.facebook.Session;
import com.nostra13.universalimageloader.core.ImageLoader;

import app.info.ImageSelectItem;
import br.com.dina.oauth.instagram.InstagramApp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** One's own profile: upload a first profile, edit it, link SNS accounts, pick photos. */
public class MyProfileTest extends AppTestBase {

	/** The device's media store (authority "media"): images and their mini thumbnails, kept in SQLite. */
	public static class MediaProvider extends ContentProvider {
		/**
		 * In-memory database from `SQLiteDatabase.create(null)`; it exists only for this provider
		 * instance and is empty until `onCreate` builds the tables.
		 */
		SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			// The table names equal the last path segment of `Images.Media.EXTERNAL_CONTENT_URI`
			// and `Images.Thumbnails.EXTERNAL_CONTENT_URI`, and the columns use the MediaStore
			// column names, so `query` and `insert` can route by that segment alone.
			db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY, _data TEXT, orientation INTEGER, bucket_display_name TEXT, date_added INTEGER)");
			db.execSQL("CREATE TABLE thumbnails (_id INTEGER PRIMARY KEY, _data TEXT, image_id INTEGER, kind INTEGER)");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// The URI's last segment picks the table, with no grouping. Projection, selection,
			// arguments and sort order pass straight to SQLite.
			return db.query(uri.getLastPathSegment(), projection, selection, args, null, null, sort);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Appends the new row id to the request URI; `addPhotos` reads it back with
			// `ContentUris.parseId` to tie each thumbnail to its image.
			return ContentUris.withAppendedId(uri, db.insert(uri.getLastPathSegment(), null, values));
		}

		/**
		 * `update` and `delete` change nothing and report zero affected rows.
		 */
		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}
	}

	/** Paths of the device's photos, newest first (as the picker's grid lists them). */
	final List<String> photos = new ArrayList<String>();

	@Before
	public void putPhotosInTheMediaStore() throws Exception {
		// Must run before `addPhotos`, whose inserts go through the content resolver to this
		// authority.
		Robolectric.setupContentProvider(MediaProvider.class, "media");
		// Three photos, 60, 120 and 180 pixels wide, so `photos` holds photo3, photo2, photo1 in
		// that order.
		addPhotos(3);
	}

	@After
	public void signOutOfTheSnsStandIns() {
		Session.setStandInUser(null, null, null);
		InstagramApp.setStandInUser(null, null);
	}

	/** Puts photos of widths 60, 120, ... in the device's media store, each with a mini thumbnail. */
	void addPhotos(int count) throws Exception {
		// Numbering continues after the photos already added. Later `addPhotos(8)` calls i =
		// 4..11, so the file names never clash and the total becomes 11.
		for (int i = photos.size() + 1, last = photos.size() + count; i <= last; i++) {
			// The width 60 × i makes each photo recognisable by size: photo2 is 120 wide, which
			// `aZoomedMainPhotoIsSentAsShown` waits for. The red channel 20 × i stays within 0–255
			// for i up to 12.
			File file = jpeg("photo" + i, 60 * i, 80, Color.rgb(20 * i, 90, 160));
			ContentValues values = new ContentValues();
			values.put(Images.Media.DATA, file.getPath());
			values.put(Images.Media.ORIENTATION, 0);
			values.put(Images.Media.BUCKET_DISPLAY_NAME, "Camera");
			// Later photos get larger `date_added` values. Inserting each path at index 0 keeps
			// `photos` in descending date order.
			values.put(Images.Media.DATE_ADDED, 1000 + i);
			long id = ContentUris.parseId(app().getContentResolver().insert(Images.Media.EXTERNAL_CONTENT_URI, values));
			ContentValues thumb = new ContentValues();
			// The thumbnail name carries the same i as its photo, so a picked item's thumbnail
			// path can be matched to its photo.
			thumb.put(Images.Thumbnails.DATA, jpeg("thumb" + i, 16, 16, Color.BLUE).getPath());
			thumb.put(Images.Thumbnails.IMAGE_ID, id);
			thumb.put(Images.Thumbnails.KIND, Images.Thumbnails.MINI_KIND);
			app().getContentResolver().insert(Images.Thumbnails.EXTERNAL_CONTENT_URI, thumb);
			photos.add(0, file.getPath());
		}
	}

	/**
	 * Writes a solid-colour JPEG at quality 90 into the app's files directory, replacing any file
	 * of the same name. Try-with-resources closes the stream even if `compress` throws.
	 */
	static File jpeg(String name, int width, int height, int color) throws Exception {
		File file = new File(app().getFilesDir(), name + ".jpg");
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	/**
	 * The most recently shown dialog, which may already have been dismissed.
	 */
	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Sends a real down/up touch pair at (10, 10), 50 ms apart. Unlike `performClick`, this passes
	 * through the view's touch listener or `onTouchEvent`.
	 */
	static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	/** Picks grid cells in the picker the caller opened and hands its result back to the caller. */
	void pick(Activity caller, int... cells) throws Exception {
		// The caller must already have started the picker; `follow` takes that started activity.
		ImageSelectActivity picker = follow(ImageSelectActivity.class);
		GridView grid = (GridView) picker.findViewById(R.id.gv_image_select);
		// The grid can fill after the picker starts, so the wait holds until it lists every photo.
		waitFor("the device's photos", () -> grid.getAdapter().getCount() == photos.size());
		// Cells are positions in the grid, with cell 0 being `photos.get(0)`. Each click gets a
		// real cell view from the adapter, and the position doubles as the id.
		for (int cell : cells) grid.performItemClick(grid.getAdapter().getView(cell, null, grid), cell, cell);
		picker.findViewById(R.id.iv_title_right).performClick();
		// `receiveResult` calls the caller's `onActivityResult` with the request code it recorded
		// for the picker's intent, passing the result code and intent the picker set when its
		// confirm button was clicked.
		shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	@Test
	public void uploadFirstProfile() throws Exception {
		signIn("mina@example.com");
		MainMenuActivity main = startApp();
		main.findViewById(R.id.rl_title_opt_0).performClick();
		// Opening the upload screen shows an alert, whose positive button is pressed before the
		// form is used.
		ProfileUploadActivity upload = follow(ProfileUploadActivity.class);
		((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		// Nothing filled in: the check refuses with its dialog and nothing is sent.
		upload.findViewById(R.id.iv_title_right).performClick();
		assertEquals(upload.getString(R.string.upload_input_date_error),
				dialogText(dialog()));

		// Cell 0 becomes the main photo and cells 1 and 2 the sub photos, which is why `imageList`
		// later holds 2 entries.
		tap(upload.findViewById(R.id.iv_main_img));
		pick(upload, 0);
		upload.findViewById(R.id.iv_sub_img).performClick();
		pick(upload, 1, 2);

		upload.findViewById(R.id.ll_name).performClick();
		((EditText) dialog().findViewById(R.id.et_input_nick)).setText("Mina Park");
		confirmDialog();
		upload.findViewById(R.id.ll_birthday).performClick();
		DatePickerDialog date = (DatePickerDialog) dialog();
		// `DatePicker` months are zero-based, so month 2 is stored as 03 in the yyyyMMdd birthday.
		date.updateDate(2001, 2, 9);
		date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		// Runs what the date button posted to the main looper before the next field opens its own
		// dialog.
		shadowOf(Looper.getMainLooper()).idle();
		upload.findViewById(R.id.ll_sex).performClick();
		// Item 0 of the sex list is stored as `sexCode` "1".
		shadowOf((AlertDialog) dialog()).clickOnItem(0);
		upload.findViewById(R.id.ll_country).performClick();
		shadowOf((AlertDialog) dialog()).clickOnItem(1);
		((EditText) upload.findViewById(R.id.et_state_msg)).setText("Looking for a role");
		((EditText) upload.findViewById(R.id.et_desc)).setText("Drama club, five years");
		// The status text is 18 characters long, and the counter shows its length out of 128.
		assertEquals("18 / 128", text(upload, R.id.tv_state_msg_length));
		// After one tap on share, the stored `isShare` is "N".
		upload.findViewById(R.id.iv_share).performClick();
		// The Facebook user must be set before its row is tapped, so the link stores "fb-3001".
		Session.setStandInUser("fb-3001", "Mina Park", null);
		upload.findViewById(R.id.ll_sns_facebook).performClick();
		// Lets the posted link callback finish before submitting.
		shadowOf(Looper.getMainLooper()).idle();
		upload.findViewById(R.id.iv_title_right).performClick();
		waitFor("the upload", upload::isFinishing);

		// The new profile id kept in preferences must match both the account row's `profileId` and
		// the users row key.
		String id = prefs().getString("LOGIN_NORMAL_ID", null);
		assertEquals(id, row("accounts", "email", "mina@example.com").getString("profileId"));
		JSONObject user = row("users", "userId", id);
		assertEquals("Mina Park", user.getString("name"));
		assertEquals("20010309", user.getString("birthday"));
		assertEquals("1", user.getString("sexCode"));
		assertEquals("N", user.getString("isShare"));
		assertEquals("Drama club, five years", user.getString("content"));
		assertEquals("fb-3001", user.getString("facebook"));
		assertEquals(2, user.getJSONArray("imageList").length());

		// The main screen's list of normal profiles and the profile detail show it, with the photos it was sent.
		main.findViewById(R.id.rl_title_opt_1).performClick();
		main.findViewById(R.id.ll_list_type_normal).performClick();
		ListView list = (ListView) main.findViewById(R.id.pr_list);
		ProfileDetailActivity detail = openProfile(list, id);
		waitFor("the profile shown", () -> "Mina Park".equals(text(detail, R.id.tv_profile_detail_name)));
		assertEquals("Looking for a role", text(detail, R.id.tv_profile_detail_status));
		// With two sub photos sent, the detail shows the second photo row and hides the third.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_profile_detail_photo_list_2).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.rl_profile_detail_photo_list_3).getVisibility());
		// The ImageLoader disk cache returns a file for the URL. A non-empty file means the main
		// photo was actually downloaded.
		waitFor("the main photo fetched", () -> ImageLoader.getInstance().getDiskCache().get(user.getString("thumbUrl")).length() > 0);
	}

	/** Opens one's own profile from the more menu's "my profile". */
	static ProfileEditActivity openEditFromMoreMenu(MainMenuActivity main) throws Exception {
		// The wait expects the profile name in the stored data for the joon account, so callers
		// must sign in with that account first.
		openMore(main).findViewById(R.id.btn_more_my_profile).performClick();
		ProfileEditActivity edit = follow(ProfileEditActivity.class);
		waitFor("the stored profile", () -> "Joon Park".equals(text(edit, R.id.tv_name)));
		return edit;
	}

	@Test
	public void editTheProfile() throws Exception {
		signIn("joon@example.com");
		MainMenuActivity main = startApp();
		ProfileEditActivity edit = openEditFromMoreMenu(main);
		assertEquals("1996/04/12", text(edit, R.id.tv_birthday));
		assertEquals("Six years on screen and stage. I love roles that need physical work.", text(edit, R.id.et_desc));

		edit.findViewById(R.id.ll_name).performClick();
		((EditText) dialog().findViewById(R.id.et_input_nick)).setText("Joon-young Park");
		confirmDialog();
		// The first photo is replaced by a device photo, the second removed.
		ViewGroup slots = (ViewGroup) edit.findViewById(R.id.ll_sub_img);
		// Dialog item 0 on a slot replaces its photo through the picker, here with cell 2
		// (`photos.get(2)`, the oldest of the three). Item 1 on the next slot removes that photo.
		slots.getChildAt(0).performClick();
		shadowOf((AlertDialog) dialog()).clickOnItem(0);
		pick(edit, 2);
		slots.getChildAt(1).performClick();
		shadowOf((AlertDialog) dialog()).clickOnItem(1);
		edit.findViewById(R.id.iv_title_right).performClick();
		waitFor("the save", edit::isFinishing);

		JSONObject user = row("users", "userId", "101");
		assertEquals("Joon-young Park", user.getString("name"));
		JSONArray images = user.getJSONArray("imageList");
		// After the first photo is replaced and the second removed, the rest move up one place, so
		// index 1 holds p3 and index 11 holds p13.
		assertEquals(12, images.length());
		// A replaced photo is uploaded and stored under a "/photo/" URL.
		assertTrue(images.getJSONObject(0).getString("oriUrl").contains("/photo/"));
		assertEquals("101-p3", images.getJSONObject(1).getString("mediaId"));
		assertEquals("101-p13", images.getJSONObject(11).getString("mediaId"));

		ListView list = (ListView) main.findViewById(R.id.pr_list);
		ProfileDetailActivity detail = openProfile(list, "101");
		waitFor("the changed profile", () -> "Joon-young Park".equals(text(detail, R.id.tv_profile_detail_name)));
		String newPhoto = images.getJSONObject(0).getString("thumbUrl");
		waitFor("the new photo fetched", () -> ImageLoader.getInstance().getDiskCache().get(newPhoto).length() > 0);
	}

	@Test
	public void aLoadErrorShowsTheErrorAndClosesTheEditScreen() throws Exception {
		signIn("joon@example.com");
		JSONArray users = table("users"), others = new JSONArray();
		// Writes the users table back without user 101, so loading the edit screen for this
		// account finds no profile.
		for (int i = 0; i < users.length(); i++) if (!"101".equals(users.getJSONObject(i).getString("userId"))) others.put(users.get(i));
		stub("/stub/put/users", others.toString());
		MainMenuActivity main = startApp();
		// For this account the same title button opens the edit screen, whereas in
		// `uploadFirstProfile` it opens the upload screen.
		main.findViewById(R.id.rl_title_opt_0).performClick();
		ProfileEditActivity edit = follow(ProfileEditActivity.class);
		String error = edit.getString(R.string.common_error_pop_up) + "(-1)";
		// Checks for the content view first, so a different latest dialog just keeps the wait
		// going.
		waitFor("the error dialog", () -> dialog().findViewById(R.id.tv_default_dlg_contents) != null
				&& error.equals(dialogText(dialog())));
		confirmDialog();
		assertTrue(edit.isFinishing());
	}

	@Test
	public void unlinkFacebookAndRelinkInstagram() throws Exception {
		signIn("joon@example.com");
		ProfileEditActivity edit = openEditFromMoreMenu(startApp());
		// The first tap on each linked account clears it. The Instagram user is set only before
		// the second tap, so relinking stores "joon_new" while Facebook stays empty.
		edit.findViewById(R.id.ll_sns_facebook).performClick();
		edit.findViewById(R.id.ll_sns_instagram).performClick();
		InstagramApp.setStandInUser("ig-2002", "joon_new");
		edit.findViewById(R.id.ll_sns_instagram).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		edit.findViewById(R.id.iv_title_right).performClick();
		waitFor("the save", edit::isFinishing);
		JSONObject user = row("users", "userId", "101");
		assertEquals("", user.getString("facebook"));
		assertEquals("joon_new", user.getString("instagram"));
	}

	@Test
	public void pickPhotosUpToTheMaximum() throws Exception {
		// Eight more photos make 11, one more than the sub photo limit.
		addPhotos(8);
		signIn("mina@example.com");
		MainMenuActivity main = startApp();
		main.findViewById(R.id.rl_title_opt_0).performClick();
		ProfileUploadActivity upload = follow(ProfileUploadActivity.class);

		// No sub photo yet: the picker takes up to ten; an eleventh tap is refused, a second tap on one drops it.
		upload.findViewById(R.id.iv_sub_img).performClick();
		ImageSelectActivity picker = follow(ImageSelectActivity.class);
		GridView grid = (GridView) picker.findViewById(R.id.gv_image_select);
		waitFor("the device's photos", () -> grid.getAdapter().getCount() == 11);
		// Clicks pass no view, so the badges are read back by asking the adapter for a fresh cell
		// view.
		for (int cell = 0; cell < 11; cell++) grid.performItemClick(null, cell, cell);
		// Cell 9 is the tenth pick, badge "10". Cell 10, the eleventh, gets no badge.
		assertEquals("10", badge(grid, 9));
		assertEquals(View.GONE, grid.getAdapter().getView(10, null, grid).findViewById(R.id.tv_index).getVisibility());
		// Dropping cell 0 renumbers the rest, so cell 9 falls from "10" to "9".
		grid.performItemClick(null, 0, 0);
		assertEquals("9", badge(grid, 9));
		picker.findViewById(R.id.iv_title_right).performClick();
		ArrayList<ImageSelectItem> picked = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("INTENT_RESULT_DATA");
		assertEquals(9, picked.size());
		// With cell 0 dropped, the first pick is cell 1, i.e. `photos.get(1)`. Of 11 photos that
		// is photo10, hence thumb10.
		assertEquals(photos.get(1), picked.get(0).strPath);
		assertTrue(picked.get(0).strThumbPath.endsWith("thumb10.jpg"));
		assertEquals(-1, shadowOf(picker).getResultIntent().getIntExtra("ACTIVITY_RESULT_EXTRA_SELECT_POSITION", 0));

		// The main photo takes one: a second photo replaces the first.
		tap(upload.findViewById(R.id.iv_main_img));
		ImageSelectActivity single = follow(ImageSelectActivity.class);
		GridView singleGrid = (GridView) single.findViewById(R.id.gv_image_select);
		waitFor("the device's photos", () -> singleGrid.getAdapter().getCount() == 11);
		// A second pick in the single-photo picker moves the only badge from cell 0 to cell 1.
		singleGrid.performItemClick(null, 0, 0);
		singleGrid.performItemClick(null, 1, 1);
		assertEquals(View.GONE, singleGrid.getAdapter().getView(0, null, singleGrid).findViewById(R.id.tv_index).getVisibility());
		assertEquals("1", badge(singleGrid, 1));
	}

	/**
	 * Text of the index badge on a newly built view of that cell.
	 */
	static String badge(GridView grid, int cell) {
		return ((TextView) grid.getAdapter().getView(cell, null, grid).findViewById(R.id.tv_index)).getText().toString();
	}

	@Test
	public void aZoomedMainPhotoIsSentAsShown() throws Exception {
		signIn("joon@example.com");
		ProfileEditActivity edit = openEditFromMoreMenu(startApp());
		ImageView main = (ImageView) edit.findViewById(R.id.iv_main_img);
		tap(main);
		// Cell 1 is photo2, 120 × 80, so a drawable 120 wide shows that the pick has loaded.
		pick(edit, 1);
		waitFor("the picked photo shown", () -> main.getDrawable() != null && main.getDrawable().getIntrinsicWidth() == 120);
		pinch(main);
		edit.findViewById(R.id.iv_title_right).performClick();
		waitFor("the save", edit::isFinishing);

		String url = row("users", "userId", "101").getString("thumbUrl");
		assertTrue(url.contains("/photo/"));
		// The regex keeps the digits before ".jpg", e.g. ".../photo/42.jpg" gives "42", which is
		// the key into the photos table. That row's data is Base64 (flag 0, DEFAULT).
		byte[] sent = Base64.decode(row("photos", "photoId", url.replaceAll(".*/(\\d+)\\.jpg", "$1")).getString("data"), 0);
		Bitmap shown = BitmapFactory.decodeByteArray(sent, 0, sent.length);
		// The sent image has the view's size, so the upload is the zoomed crop as displayed rather
		// than the original 120 × 80 file.
		assertEquals(main.getWidth(), shown.getWidth());
		assertEquals(main.getHeight(), shown.getHeight());
	}

	/** Two fingers spread apart on the view. */
	static void pinch(View view) {
		long t = SystemClock.uptimeMillis();
		// Puts pointer index 1 into the action's index bits, so the pointer-down and pointer-up
		// events refer to the second finger.
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		view.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_POINTER_DOWN | second, 100, 200));
		// The fingers move from 100 and 200 to 40 and 260, from 100 to 220 apart along each axis,
		// which spreads them apart.
		view.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_MOVE, 40, 260));
		view.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_POINTER_UP | second, 40, 260));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 40, 40, 0));
	}

	/**
	 * Builds a two-finger event at time t + 20: pointer ids 0 and 1, finger tool type, no meta or
	 * button state, precision 1, and device, edge flags, source and flags all 0.
	 */
	static MotionEvent fingers(long t, int action, float first, float second) {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			// Each finger sits on the diagonal (x = y), so their distance is √2 times the
			// difference: about 141 at 100/200 and about 311 at 40/260.
			coords[i].x = coords[i].y = i == 0 ? first : second;
		}
		return MotionEvent.obtain(t, t + 20, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}
