package com.calvivia.android.yg.fragment.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.dina.oauth.instagram.InstagramApp;

import com.facebook.Session;
import com.calvivia.android.yg.R;
import com.calvivia.android.yg.dialog.DefaultDialog;
import com.calvivia.android.yg.dialog.InputDialog;
import com.calvivia.android.yg.network.ApiEndpoints;
import com.calvivia.android.yg.utils.BitmapUtil;
import com.calvivia.android.yg.utils.socket.SocketTask;
import com.calvivia.android.yg.utils.socket.HttpSender;
import com.calvivia.android.yg.utils.socket.generator.MakeValuePairs;
import com.calvivia.android.yg.view.ImageViewZoom;

import app.info.EditImgInfo;
import app.info.ImageSelectItem;
import app.info.MediaInfo;
import app.info.ProfileDetailInfo;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Screen for editing the signed-in user's profile: loads it (/user/{id}, message 10112), lets every
 * field and photo change, and sends the changes with the removed photos' media ids.
 */
public class ProfileEditActivity extends BaseActivity implements ProfileForm.Photos {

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
		
		ProfileForm.bindViews(this, subImageViews, clickListener);
		
		mainImageView = (ImageViewZoom)findViewById(R.id.iv_main_img);
		mainImageView.setListener(new ProfileEditImageZoomListener(this));
		
		nameView = (TextView)findViewById(R.id.tv_name);
		birthdayView = (TextView)findViewById(R.id.tv_birthday);
		sexView = (TextView)findViewById(R.id.tv_sex);
		countryView = (TextView)findViewById(R.id.tv_country);
		
		stateMessageInput = (EditText)findViewById(R.id.et_state_msg);
		stateMessageCountView = (TextView)findViewById(R.id.tv_state_msg_length);
		stateMessageInput.addTextChangedListener(new ProfileEditIntroTextWatcher(this));
		
		descriptionInput = (EditText)findViewById(R.id.et_desc);
		descriptionCountView = (TextView)findViewById(R.id.tv_desc_length);
		descriptionInput.addTextChangedListener(new ProfileEditContentWatcher(this));
		
		shareToggle = (ImageView)findViewById(R.id.iv_share);
		shareToggle.setTag(shareFlag);
		shareToggle.setOnClickListener(clickListener);
		
		instagramApp = ProfileForm.newInstagramApp(this, new ProfileEditInstagramListener(this));
	}
	
	private void requestProfile() {
		// Code 10112 marks the profile response in ProfileEditHandler.
		SocketTask task = new SocketTask(loadingDialog, handler, 10112, HttpSender.HTTP_METHOD_POST, this);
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
		ArrayAdapter<String> adapter = ProfileForm.sexAdapter(this);
		ProfileForm.showPicker(this, R.string.profile_upload_sex, adapter,
				new ProfileEditSexPickListener(this, adapter), new ProfileEditDialogDismissListener(this));
	}
	
	final void showNationalityPicker() {
		ArrayAdapter<String> adapter = ProfileForm.nationalityAdapter(this);
		ProfileForm.showPicker(this, R.string.profile_upload_nationality, adapter,
				new ProfileEditCountryPickListener(this, adapter), new ProfileEditDismissListener(this));
	}
	
	final void showSubImageMenu(int index) {
		if (index < 0 || index >= subImages.size()) return;
		
		ProfileForm.showSlotMenu(this, TextUtils.isEmpty(subImages.get(index).getOriUrl()) == false,
				new ProfileEditImageDialogListener(this, index), new ProfileEditCancelListener(this));
	}
	
	final void toggleFacebook() {
		facebookRequested = TextUtils.isEmpty(facebookId);
		if (ProfileForm.toggleFacebook(this, facebookId, sessionCallback)) facebookId = "";
	}
	
	final void toggleInstagram() {
		if (ProfileForm.toggleInstagram(this, instagramApp, instagramId)) instagramId = "";
	}
	
	/**
	 * Shows the main photo and every sub photo slot; stored photos load from their URLs, new ones
	 * from their files.
	 */
	final void refreshImages() {
		ProfileForm.showPhotos(this, mainImageView, subImageViews, BitmapUtil.createDefaultDisplayOptions());
	}
	
	@Override
	public String mainPhoto() {
		return mainImageUrl;
	}
	
	@Override
	public void setMainPhoto(String path) {
		mainImageUrl = path;
		mainImageChanged = false;
	}
	
	/** A slot shows its thumb when it has one. */
	@Override
	public String slotPhoto(int slot) {
		EditImgInfo info = subImages.get(slot);
		if (TextUtils.isEmpty(info.getOriUrl())) return "";
		return TextUtils.isEmpty(info.getThumbUrl()) ? info.getOriUrl() : info.getThumbUrl();
	}
	
	/** A stored photo replaced here is removed on save. */
	@Override
	public void putPhoto(int slot, ImageSelectItem item) {
		EditImgInfo old = subImages.get(slot);
		if (!TextUtils.isEmpty(old.getOriUrl()) && !TextUtils.isEmpty(old.getMediaId())) deletedMediaIds.add(old.getMediaId());
		
		EditImgInfo info = new EditImgInfo();
		info.setOriUrl(item.strPath);
		info.setThumbUrl(item.strThumbPath);
		subImages.set(slot, info);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (ProfileForm.onActivityResult(this, this, subImages.size(), requestCode, resultCode, data)) {
			refreshImages();
		}
	}
	
	/**
	 * Sends the profile to the modify route as a form (ProfileForm): the changed main photo and the
	 * new sub photos go Base64-encoded; editImgs lists the sub photos in order, a stored one by its
	 * media id and a new one by the field of its photo; deleteMediaIds lists the removed ones.
	 */
	class ProfileUploader extends ProfileForm.SendTask {
		
		private String mainPath = null;
		private Bitmap mainCrop = null;
		
		ProfileUploader() {
			super(ProfileEditActivity.this, false, R.string.profile_edit_done);
		}
		
		final void upload() {
			// Everything on screen is read here, on the main thread; the photos are read in the
			// background.
			ArrayList<NameValuePair> params = ProfileForm.formParams(ProfileEditActivity.this, name, birthday, sexLabel, country,
					stateMessageInput.getText().toString(), descriptionInput.getText().toString(), shareFlag, facebookId, instagramId);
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
			
			start(params);
		}
		
		@Override
		String encodeMainImage() {
			if (mainCrop != null) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				mainCrop.compress(Bitmap.CompressFormat.JPEG, 100, out);
				return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
			}
			return ProfileForm.encodeImage(ProfileEditActivity.this, mainPath);
		}
		
		@Override
		String url() {
			return ApiEndpoints.Urls.userModifyUrl(profileId);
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
