package com.calvivia.android.yg.fragment.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.dina.oauth.instagram.InstagramApp;

import com.facebook.Session;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvivia.android.yg.R;
import com.calvivia.android.yg.dialog.DefaultDialog;
import com.calvivia.android.yg.dialog.InputDialog;
import com.calvivia.android.yg.network.ApiEndpoints;
import com.calvivia.android.yg.utils.BitmapUtil;
import com.calvivia.android.yg.utils.socket.SocketTask;
import com.calvivia.android.yg.utils.socket.generator.MakeEditImg;
import com.calvivia.android.yg.utils.socket.generator.MakeValuePairs;
import com.calvivia.android.yg.utils.socket.parse.ParseLogin;
import com.calvivia.android.yg.view.ImageViewZoom;

import app.info.EditImgInfo;
import app.info.ImageSelectItem;
import app.info.MediaInfo;
import app.info.ProfileDetailInfo;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Screen for editing the signed-in user's profile: loads it (/user/{id}, message 10112), lets every
 * field and photo change, and sends the changes with the removed photos' media ids.
 */
public class ProfileEditActivity extends BaseActivity {

	private String profileId = null;
	
	ProfileDetailInfo profileDetail = null;
	boolean isDataLoaded = false;
	
	/** The stored photo's URL, or the local path of a newly picked one. */
	String mainImageUrl = null;
	/** True while the main photo is zoomed past the view's edges: the shown part is sent. */
	boolean mainImageChanged = false;
	/** Ten slots; a stored photo has its media id, a new one only its local path as oriUrl. */
	ArrayList<EditImgInfo> subImages = new ArrayList<EditImgInfo>();
	/** Media ids of stored photos removed or replaced here. */
	ArrayList<String> deletedMediaIds = new ArrayList<String>();
	
	String name = "";
	/** yyyyMMdd, or "" when unknown. */
	String birthday = "";
	String sexLabel = "";
	String country = "";
	/** "Y" or "N", in step with the share switch's tag. */
	String shareFlag = "Y";
	String facebookId = "";
	String instagramId = "";
	/** Set when the user asks to link Facebook, so only that session opening fetches the user. */
	boolean facebookRequested = false;
	
	private ImageViewZoom mainImageView = null;
	private ImageView[] subImageViews = new ImageView[10];
	TextView nameView = null;
	TextView birthdayView = null;
	TextView sexView = null;
	TextView countryView = null;
	EditText stateMessageInput = null;
	TextView stateMessageCountView = null;
	EditText descriptionInput = null;
	TextView descriptionCountView = null;
	ImageView shareToggle = null;
	
	InstagramApp instagramApp = null;
	
	InputDialog.InputDialogListener profileDialogListener = new ProfileEditInputListener(this);
	DatePickerDialog.OnDateSetListener birthdateListener = new ProfileEditDateSetListener(this);
	/** Closes the screen from the load error dialogs. */
	DefaultDialog.DefaultDialogListener dialogListener = new ProfileEditFinishCallback(this);
	private View.OnClickListener clickListener = new ProfileEditClickListener(this);
	private Session.StatusCallback sessionCallback = new ProfileEditFacebookSessionCallback(this);
	
	Handler handler = new ProfileEditHandler(this);
	
	private void initViews() {
		for (int i = 0; i < 10; i++) {
			subImages.add(new EditImgInfo());
		}
		
		findViewById(R.id.iv_title_right).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_title_right).setOnClickListener(clickListener);
		
		mainImageView = (ImageViewZoom)findViewById(R.id.iv_main_img);
		mainImageView.setListener(new ProfileEditImageZoomListener(this));
		
		// The ten sub photo views share one id; the tag tells the click listener the slot.
		ViewGroup subLayout = (ViewGroup)findViewById(R.id.ll_sub_img);
		for (int i = 0; i < subImageViews.length; i++) {
			subImageViews[i] = (ImageView)subLayout.getChildAt(i);
			subImageViews[i].setTag(String.valueOf(i));
			subImageViews[i].setOnClickListener(clickListener);
		}
		
		findViewById(R.id.ll_name).setOnClickListener(clickListener);
		findViewById(R.id.ll_birthday).setOnClickListener(clickListener);
		findViewById(R.id.ll_sex).setOnClickListener(clickListener);
		findViewById(R.id.ll_country).setOnClickListener(clickListener);
		findViewById(R.id.ll_sns_facebook).setOnClickListener(clickListener);
		findViewById(R.id.ll_sns_instagram).setOnClickListener(clickListener);
		
		nameView = (TextView)findViewById(R.id.tv_name);
		birthdayView = (TextView)findViewById(R.id.tv_birthday);
		sexView = (TextView)findViewById(R.id.tv_sex);
		countryView = (TextView)findViewById(R.id.tv_country);
		
		stateMessageInput = (EditText)findViewById(R.id.et_state_msg);
		stateMessageCountView = (TextView)findViewById(R.id.tv_state_msg_length);
		stateMessageInput.addTextChangedListener(new ProfileEditIntroTextWatcher(this));
		
		descriptionInput = (EditText)findViewById(R.id.et_desc);
		descriptionCountView = (TextView)findViewById(R.id.tv_desc_length);
		descriptionInput.addTextChangedListener(new ProfileEditIntroWatcher(this));
		
		shareToggle = (ImageView)findViewById(R.id.iv_share);
		shareToggle.setTag(shareFlag);
		shareToggle.setOnClickListener(clickListener);
		
		instagramApp = new InstagramApp(this, ProfileUploadActivity.INSTAGRAM_CLIENT_ID, ProfileUploadActivity.INSTAGRAM_CLIENT_SECRET, ProfileUploadActivity.INSTAGRAM_CALLBACK_URL);
		instagramApp.setListener(new ProfileEditInstagramListener(this));
	}
	
	private void requestProfile() {
		// Code 10112 marks the profile response in ProfileEditHandler.
		SocketTask task = new SocketTask(loadingDialog, handler, 10112, 1, this);
		task.setParams(MakeValuePairs.makeUserDetail(this));
		task.startRequest(ApiEndpoints.Urls.userUrl(profileId));
	}
	
	/**
	 * Fills every field and photo slot from the loaded profile.
	 */
	final void applyProfileDetail() {
		name = profileDetail.getName() == null ? "" : profileDetail.getName();
		nameView.setText(name);
		
		birthday = profileDetail.getBirthday() == null ? "" : profileDetail.getBirthday();
		if (birthday.length() == 8) {
			birthdayView.setText(String.format("%s/%s/%s", birthday.substring(0, 4), birthday.substring(4, 6), birthday.substring(6, 8)));
		}
		
		if ("1".equals(profileDetail.getSexCode())) sexLabel = getString(R.string.filter_woman);
		else if ("2".equals(profileDetail.getSexCode())) sexLabel = getString(R.string.filter_man);
		sexView.setText(sexLabel);
		
		country = profileDetail.getNationality() == null ? "" : profileDetail.getNationality();
		countryView.setText(country);
		
		stateMessageInput.setText(profileDetail.getStateMsg() == null ? "" : profileDetail.getStateMsg());
		descriptionInput.setText(profileDetail.getContent() == null ? "" : profileDetail.getContent());
		
		shareFlag = "N".equals(profileDetail.getIsShare()) ? "N" : "Y";
		shareToggle.setTag(shareFlag);
		shareToggle.setImageResource(shareFlag.equals("Y") ? R.drawable.cm_btn_switch_on : R.drawable.cm_btn_switch_off);
		
		facebookId = profileDetail.getFacebook() == null ? "" : profileDetail.getFacebook();
		((ImageView)findViewById(R.id.iv_sns_facebook)).setImageResource(TextUtils.isEmpty(facebookId) ? R.drawable.profile_ico_sns_unlink : R.drawable.profile_ico_sns_link);
		instagramId = profileDetail.getInstagram() == null ? "" : profileDetail.getInstagram();
		((ImageView)findViewById(R.id.iv_sns_instagram)).setImageResource(TextUtils.isEmpty(instagramId) ? R.drawable.profile_ico_sns_unlink : R.drawable.profile_ico_sns_link);
		
		mainImageUrl = profileDetail.getThumbUrl();
		mainImageChanged = false;
		
		subImages.clear();
		if (profileDetail.getImageList() != null) {
			for (MediaInfo media : profileDetail.getImageList()) {
				if (subImages.size() == 10) break;
				EditImgInfo info = new EditImgInfo();
				info.setMediaId(media.getMediaId());
				info.setOriUrl(media.getOriUrl());
				info.setThumbUrl(media.getThumbUrl());
				info.setOrder(subImages.size());
				subImages.add(info);
			}
		}
		while (subImages.size() < 10) {
			subImages.add(new EditImgInfo());
		}
		
		refreshImages();
	}
	
	final void showSexPicker() {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item,
				new String[]{ getString(R.string.filter_woman), getString(R.string.filter_man) });
		new AlertDialog.Builder(this)
		.setTitle(getString(R.string.profile_upload_sex))
		.setAdapter(adapter, new ProfileEditArrayPickListener(this, adapter))
		.setNegativeButton(getString(R.string.cm_cancel), new ProfileEditDialogDismissListener(this))
		.show();
	}
	
	final void showNationalityPicker() {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item,
				getResources().getStringArray(R.array.profile_nationality_items));
		new AlertDialog.Builder(this)
		.setTitle(getString(R.string.profile_upload_nationality))
		.setAdapter(adapter, new ProfileEditOptionPickListener(this, adapter))
		.setNegativeButton(getString(R.string.cm_cancel), new ProfileEditDismissListener(this))
		.show();
	}
	
	/**
	 * The menu of one sub photo slot: item 0 picks a photo; a filled slot also offers item 1,
	 * delete.
	 */
	final void setImages(int index) {
		if (index < 0 || index >= subImages.size()) return;
		
		String[] items = TextUtils.isEmpty(subImages.get(index).getOriUrl())
				? new String[]{ getString(R.string.profile_upload_photo_select) }
				: new String[]{ getString(R.string.profile_upload_photo_select), getString(R.string.profile_upload_photo_delete) };
		new AlertDialog.Builder(this)
		.setItems(items, new ProfileEditImageDialogListener(this, index))
		.setNegativeButton(getString(R.string.cm_cancel), new ProfileEditCancelListener(this))
		.show();
	}
	
	/**
	 * Links Facebook through its session (the callbacks record the id); when linked, unlinks.
	 */
	final void toggleFacebook() {
		if (TextUtils.isEmpty(facebookId)) {
			facebookRequested = true;
			Session.openActiveSession(this, true, Arrays.asList("public_profile"), sessionCallback);
		} else {
			facebookRequested = false;
			facebookId = "";
			((ImageView)findViewById(R.id.iv_sns_facebook)).setImageResource(R.drawable.profile_ico_sns_unlink);
		}
	}
	
	/**
	 * Opens the Instagram sign-in (the listener records the user name); when linked, unlinks and
	 * drops the Instagram token.
	 */
	final void toggleInstagram() {
		if (TextUtils.isEmpty(instagramId)) {
			instagramApp.authorize();
		} else {
			instagramApp.resetAccessToken();
			instagramId = "";
			((ImageView)findViewById(R.id.iv_sns_instagram)).setImageResource(R.drawable.profile_ico_sns_unlink);
		}
	}
	
	/**
	 * Shows the main photo and every sub photo slot; stored photos load from their URLs, new ones
	 * from their files.
	 */
	final void refreshImages() {
		ImageLoader imageLoader = ImageLoader.getInstance();
		
		if (TextUtils.isEmpty(mainImageUrl) == false) {
			imageLoader.displayImage(toImageUri(mainImageUrl), mainImageView, BitmapUtil.createDefaultDisplayOptions());
		}
		
		for (int i = 0; i < subImageViews.length; i++) {
			EditImgInfo info = subImages.get(i);
			if (TextUtils.isEmpty(info.getOriUrl())) {
				imageLoader.cancelDisplayTask(subImageViews[i]);
				subImageViews[i].setImageResource(R.drawable.profile_etc_no_images);
			} else {
				String url = TextUtils.isEmpty(info.getThumbUrl()) ? info.getOriUrl() : info.getThumbUrl();
				imageLoader.displayImage(toImageUri(url), subImageViews[i], BitmapUtil.createDefaultDisplayOptions());
			}
		}
	}
	
	private static String toImageUri(String url) {
		return url.startsWith("http") ? url : "file://" + url;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (Session.getActiveSession() != null) {
			Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
		}
		
		if (requestCode == 10001 && resultCode == RESULT_OK && data != null) {
			ArrayList<ImageSelectItem> items = data.getParcelableArrayListExtra("INTENT_RESULT_DATA");
			int position = data.getIntExtra("ACTIVITY_RESULT_EXTRA_SELECT_POSITION", -1);
			if (items == null || items.size() == 0) return;
			
			if (position == -2) {
				// 메인 이미지
				mainImageUrl = items.get(0).strPath;
				mainImageChanged = false;
			} else if (position >= 0 && position < subImages.size() && TextUtils.isEmpty(subImages.get(position).getOriUrl()) == false) {
				// A filled slot is replaced in place; a stored photo there is removed on save.
				EditImgInfo old = subImages.get(position);
				if (!TextUtils.isEmpty(old.getMediaId())) deletedMediaIds.add(old.getMediaId());
				subImages.set(position, newImage(items.get(0)));
			} else {
				// New photos go to the empty slots in order, so filled slots stay packed.
				int slot = 0;
				for (ImageSelectItem item : items) {
					while (slot < subImages.size() && TextUtils.isEmpty(subImages.get(slot).getOriUrl()) == false) slot++;
					if (slot >= subImages.size()) break;
					subImages.set(slot, newImage(item));
				}
			}
			
			refreshImages();
		}
	}
	
	private static EditImgInfo newImage(ImageSelectItem item) {
		EditImgInfo info = new EditImgInfo();
		info.setOriUrl(item.strPath);
		info.setThumbUrl(item.strThumbPath);
		return info;
	}
	
	/**
	 * Sends the profile to the modify route as a form: the changed main photo and the new sub
	 * photos go Base64-encoded; editImgs (MakeEditImg) lists the sub photos in order, a stored one
	 * by its media id and a new one by the field of its photo; deleteMediaIds lists the removed
	 * ones.
	 */
	class ProfileUploader extends AsyncTask<Void, Void, Map<String, Object>> {
		
		private ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		private String mainPath = null;
		private Bitmap mainCrop = null;
		private ArrayList<EditImgInfo> images = new ArrayList<EditImgInfo>();
		
		final void upload() {
			// Everything on screen is read here, on the main thread; the photos are read in the
			// background.
			SharedPreferences prefs = getSharedPreferences("COMMON", Context.MODE_PRIVATE);
			params.add(new BasicNameValuePair("accessToken", prefs.getString("ACCESS_TOKEN", "accessToken")));
			params.add(new BasicNameValuePair("name", name));
			params.add(new BasicNameValuePair("birthday", birthday));
			params.add(new BasicNameValuePair("sexCode", ProfileUploadActivity.toSexCode(ProfileEditActivity.this, sexLabel)));
			params.add(new BasicNameValuePair("nationality", country));
			params.add(new BasicNameValuePair("stateMsg", stateMessageInput.getText().toString()));
			params.add(new BasicNameValuePair("content", descriptionInput.getText().toString()));
			params.add(new BasicNameValuePair("isShare", shareFlag));
			params.add(new BasicNameValuePair("facebook", facebookId));
			params.add(new BasicNameValuePair("instagram", instagramId));
			params.add(new BasicNameValuePair("deleteMediaIds", TextUtils.join(",", deletedMediaIds)));
			
			if (mainImageChanged && mainImageView.getWidth() > 0 && mainImageView.getHeight() > 0) {
				// The zoomed main photo is sent as the part the view shows.
				mainCrop = Bitmap.createBitmap(mainImageView.getWidth(), mainImageView.getHeight(), Bitmap.Config.ARGB_8888);
				mainImageView.draw(new Canvas(mainCrop));
			} else if (!mainImageUrl.startsWith("http")) {
				mainPath = mainImageUrl;
			}
			
			for (EditImgInfo info : subImages) {
				if (!TextUtils.isEmpty(info.getOriUrl())) images.add(info);
			}
			
			executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
		
		@Override
		protected void onPreExecute() {
			loadingDialog.show();
		}
		
		@Override
		protected Map<String, Object> doInBackground(Void... args) {
			Map<String, Object> resultMap = new HashMap<String, Object>();
			
			String mainImage = null;
			if (mainCrop != null) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				mainCrop.compress(Bitmap.CompressFormat.JPEG, 100, out);
				mainImage = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
			} else if (mainPath != null) {
				mainImage = ProfileUploadActivity.encodeImage(ProfileEditActivity.this, mainPath);
			}
			if (mainImage != null) params.add(new BasicNameValuePair("mainImg", mainImage));
			
			MakeEditImg editImg = new MakeEditImg();
			for (int i = 0; i < images.size(); i++) {
				EditImgInfo info = new EditImgInfo();
				if (!TextUtils.isEmpty(images.get(i).getMediaId())) {
					info.setMediaId(images.get(i).getMediaId());
				} else {
					String image = ProfileUploadActivity.encodeImage(ProfileEditActivity.this, images.get(i).getOriUrl());
					if (image == null) continue;
					info.setImgFileKey("subImg" + i);
					params.add(new BasicNameValuePair(info.getImgFileKey(), image));
				}
				info.setOrder(editImg.getEditImgs().size());
				editImg.getEditImgs().add(info);
			}
			params.add(new BasicNameValuePair("editImgs", new Gson().toJson(editImg)));
			
			ProfileUploadActivity.send(ProfileEditActivity.this, ApiEndpoints.Urls.userModifyUrl(profileId), params, resultMap);
			return resultMap;
		}
		
		@Override
		protected void onPostExecute(Map<String, Object> result) {
			if (loadingDialog.isShowing()) loadingDialog.dismiss();
			
			int retCode = (Integer)result.get("MSG_RET_CODE");
			if (retCode == 1) {
				ParseLogin parsed = new Gson().fromJson((String)result.get("MSG_BODY_DATA"), ParseLogin.class);
				if (!TextUtils.isEmpty(parsed.getThumbUrl())) {
					getSharedPreferences("COMMON", Context.MODE_PRIVATE).edit().putString("LOGIN_THUMB_URL", parsed.getThumbUrl()).commit();
				}
				
				// The lists refresh on this action, so they show the changed profile.
				Intent intent = new Intent();
				intent.setAction("ACTION_ADD_PROFILE");
				sendBroadcast(intent);
				
				Toast.makeText(ProfileEditActivity.this, getString(R.string.profile_edit_done), Toast.LENGTH_LONG).show();
				setResult(RESULT_OK);
				finish();
			} else {
				DefaultDialog.create(ProfileEditActivity.this, null, getString(R.string.common_error_pop_up) + "(" + retCode + ")",
						getString(R.string.cm_ok), null, true, null, null).show();
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_profile_edit);
		
		showTitle(getString(R.string.profile_edit_title));
		setTitleLeftClickListener(clickListener);
		
		profileId = getSharedPreferences("COMMON", Context.MODE_PRIVATE).getString("LOGIN_NORMAL_ID", null);
		
		initViews();
		requestProfile();
	}
	
}
