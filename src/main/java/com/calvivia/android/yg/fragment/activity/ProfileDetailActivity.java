/*
 * Shows one user's profile on a zoomable scroll screen, built from a profile id passed in the
 * launching intent. onCreate and onNewIntent read that id and call requestUserDetail, which posts
 * to the user endpoint and sends the reply to ProfileDetailHandler under request code 10112. Once
 * profileInfo is set, bindProfileData fills the header, photo, video, filmography, SNS and comment
 * sections into fixed view slots; an empty section's container is hidden. Click handling is split
 * into separate listener classes that each receive this activity, so they reach its package-level
 * fields and methods such as currentPosition, openImagePager and refreshComments.
 */
package com.calvivia.android.yg.fragment.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvivia.android.yg.R;
import com.calvivia.android.yg.network.ApiEndpoints;
import com.calvivia.android.yg.dialog.DefaultDialog;
import com.calvivia.android.yg.dialog.InputDialog;
import app.info.CommentInfo;
import app.info.FilmographyInfo;
import app.info.MediaInfo;
import app.info.ProfileDetailInfo;
import com.calvivia.android.yg.utils.AnimationHelper;
import com.calvivia.android.yg.utils.BitmapUtil;
import com.calvivia.android.yg.utils.TextHelper;
import com.calvivia.android.yg.utils.TimeFormat;
import com.calvivia.android.yg.utils.request.RequestSender;
import com.calvivia.android.yg.utils.socket.SocketTask;
import com.calvivia.android.yg.utils.socket.HttpSender;
import com.calvivia.android.yg.utils.socket.generator.MakeValuePairs;
import com.calvivia.android.yg.view.ILImageView;
import com.calvivia.android.yg.view.pulltozoom.PullToZoomScrollViewEx;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ProfileDetailActivity extends BaseActivity
{
	/**
	 * Request codes matched in onActivityResult; they are final with constant initializers so they
	 * can serve as switch case labels.
	 */
	final int requestCodeComment = 101;
	final int requestCodeReply = 102;
	
	/**
	 * The pull-to-zoom container; initViews gives it a zoom header view and a scrolling body view,
	 * each inflated from its own layout.
	 */
	private PullToZoomScrollViewEx		scrollView;
	
	ProfileDetailInfo profileInfo;
	
	private ImageLoader	imageLoader = null;
	private DisplayImageOptions imageOptions = null;
	private String profileId;
	ImageView favoriteIcon;
	Drawable titleBackground;
	
	/**
	 * Validates before navigating: an empty or null id only shows the wrong-access toast and
	 * starts nothing, so ProfileDetailActivity is never opened from here without an id.
	 */
	public static void launch(Context context, String profileId) {
		if (TextUtils.isEmpty(profileId)) {
			Toast.makeText(context, context.getString(R.string.common_inside_wrong_accese), Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(context, ProfileDetailActivity.class);
			intent.putExtra("INTENT_PROFILE_ID", profileId);
			context.startActivity(intent);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be called before setContentView, or the window feature request fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_profile_detail);
		
		highPriority = true;
		
		initViews();
		
		// readProfileId may call finish(), but finish() does not stop this method, so the empty
		// check below is what keeps a request from being sent without an id.
		readProfileId();
		if (!TextUtils.isEmpty(profileId)) {
			requestUserDetail();
		}
	}
	
	/**
	 * Sets profileId from the intent extra; an empty value shows a toast and closes the screen,
	 * leaving profileId empty for the caller's check.
	 */
	private void readProfileId() {
		profileId = getIntent().getStringExtra("INTENT_PROFILE_ID");
		if (TextUtils.isEmpty(profileId)) {
			Toast.makeText(this, getString(R.string.common_inside_wrong_accese), Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	
	/**
	 * All listener fields are created when the activity is constructed, before onCreate, so
	 * initViews and bindProfileData can attach them even when they are declared further down the
	 * class.
	 */
	private View.OnClickListener headerClickListener = new ProfileTitleClickListener(this);
	
	TextView specDescView, specDescMoreView, specMoreView;
	/**
	 * Runs once from onCreate, before any data arrives; it only looks up views and wires static
	 * listeners, and binding waits for bindProfileData.
	 */
	private void initViews() {
		// The image loader is the library's shared singleton; every displayImage call in this
		// class uses the same cached display options.
		imageOptions = BitmapUtil.createCachedDisplayOptions();
		imageLoader = ImageLoader.getInstance();
		titleBackground = findViewById(R.id.ll_title_background).getBackground();
		scrollView = (PullToZoomScrollViewEx) findViewById(R.id.pzsv_body);
		View zoomView = LayoutInflater.from(ProfileDetailActivity.this).inflate(R.layout.activity_profile_detail_zoom,null, false);
		View bodyView = LayoutInflater.from(ProfileDetailActivity.this).inflate(R.layout.activity_profile_detail_body,null, false);
		scrollView.setZoomView(zoomView);
		scrollView.setScrollContentView(bodyView);
		
		SharedPreferences pref = getSharedPreferences("COMMON", MODE_PRIVATE);
		int displayWidth = pref.getInt("DISPLAY_WIDTH", 0);
		// The header keeps a 16:9 ratio of the stored display width, e.g. 1080 gives 1080 / 16 * 9
		// = 607.5, truncated to 607. If DISPLAY_WIDTH was never stored, the default 0 gives a
		// zero-size header.
		LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(displayWidth, (int) (displayWidth / 16.0F * 9.0F));
		scrollView.setHeaderLayoutParams(headerParams);
		scrollView.setZoomListener(zoomListener);
		// The title bar background starts fully transparent (alpha 0 of 255).
		setTitleAlpha(titleBackground, 0);
		
		//Title
		findViewById(R.id.iv_title_profile_back).setOnClickListener(headerClickListener);
		// The back and favorite icons share headerClickListener, which must tell them apart by
		// view.
		findViewById(R.id.iv_title_profile_fav).setOnClickListener(headerClickListener);
		favoriteIcon = (ImageView) findViewById(R.id.iv_title_profile_fav);
		
		//profile main field
		specDescView = (TextView) findViewById(R.id.tv_profile_detail_spec_desc);
		specDescMoreView = (TextView) findViewById(R.id.tv_profile_detail_spec_desc_more);
		specMoreView = (TextView) findViewById(R.id.tv_profile_detail_spec_more);
		likeIcon = (ImageView) findViewById(R.id.iv_profile_detail_like);
		likeCountView = (TextView) findViewById(R.id.tv_profile_detail_like_count);
		findViewById(R.id.rl_profile_detail_like).setOnClickListener(actionClickListener);
		specMoreView.setOnClickListener(actionClickListener);
		commentLayout = (LinearLayout) findViewById(R.id.ll_comment);
		
	}
	
	/**
	 * Needs profileInfo set before it runs; a null profile or one without a user id shows a toast,
	 * finishes the activity and binds nothing.
	 */
	final void bindProfileData() {
		if (profileInfo == null || TextUtils.isEmpty(profileInfo.getUserId())) {
			Toast.makeText(this, getString(R.string.common_inside_wrong_accese), Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		
		// An empty or "Y" actor flag shows the comment section and the contact button; any other
		// value hides both.
		if (TextUtils.isEmpty(profileInfo.getIsActor()) || profileInfo.getIsActor().equals("Y")) {
			commentLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.btn_profile_detail_contact_up).setVisibility(View.VISIBLE);
		} else {
			commentLayout.setVisibility(View.GONE);
			findViewById(R.id.btn_profile_detail_contact_up).setVisibility(View.GONE);
		}
		
		// A favorite value of "y" in either case selects the pressed favorite icon, anything else
		// the normal one.
		favoriteIcon.setImageResource(profileInfo.getFavorite().equalsIgnoreCase("y") ? 
			R.drawable.cm_ico_navi_favorite_white_p : 
			R.drawable.cm_ico_navi_favorite_white_n);
		
		if (!TextUtils.isEmpty(profileInfo.getThumbUrl())) {
			imageLoader.displayImage(profileInfo.getThumbUrl(),(ILImageView) findViewById(R.id.iv_profile_pic),imageOptions);
		}
		
		findViewById(R.id.iv_profile_pic).setOnClickListener(thumbnailClickListener);
		
		((TextView) findViewById(R.id.tv_profile_detail_name)).setText(profileInfo.getName());
		((TextView) findViewById(R.id.tv_profile_detail_status)).setText(profileInfo.getStateMsg());
		findViewById(R.id.btn_profile_detail_contact_up).setOnClickListener(actionClickListener);
		
		SharedPreferences pref = getSharedPreferences("COMMON", MODE_PRIVATE);
		String loginUserId = pref.getString("LOGIN_ACTOR_ID", null);
		
		//Set edit button if this profile is mine.
		Button editButton = (Button) findViewById(R.id.btn_profile_detail_edit);
		// If no login id is stored, loginUserId is null and equals returns false, so the edit
		// button stays hidden.
		if (profileInfo.getUserId().equals(loginUserId)) {
			editButton.setVisibility(View.VISIBLE);
			editButton.setOnClickListener(actionClickListener);
		} else {
			editButton.setVisibility(View.GONE);
		}
		
		//Hscrollview
		//photo item
		HorizontalScrollView ivProfileList = (HorizontalScrollView) findViewById(R.id.hscv_profile_detail_photo_list);
		if (profileInfo.getImageList().size() == 0) {
			ivProfileList.setVisibility(View.GONE);
		} else {
			ivProfileList.setVisibility(View.VISIBLE);
			
			// At most 10 photos are shown, one per fixed slot in photoListIds, whose length is 10;
			// the index stored on each media lets the click listener know which item was tapped.
			for (int i=0; i < profileInfo.getImageList().size() && i<=9; i++) {
				MediaInfo media = profileInfo.getImageList().get(i);
				media.setiIndex(i);
				RelativeLayout item = (RelativeLayout) findViewById(photoListIds[i]);
				
				AnimationHelper.fadeIn(this, item);
				item.setOnClickListener(mediaClickListener);
				item.setTag(media);
				
				ILImageView iv =  (ILImageView) item.findViewById(R.id.iv_profile_detail_list_item_pic);
				ImageView ivPlay = (ImageView) item.findViewById(R.id.iv_profile_detail_list_item_play);
				imageLoader.displayImage(media.getThumbUrl(), iv, imageOptions);
				// The play overlay is hidden only for the "MT0001" media type and shown for every
				// other type.
				if (media.getMediaType().equals("MT0001")) {
					ivPlay.setVisibility(View.GONE);
				} else {
					ivPlay.setVisibility(View.VISIBLE);
				}
			}
		}
		
		//video item
		int videoHeight = (int) (pref.getInt("DISPLAY_WIDTH", 0) / 342f * 192f);
		LinearLayout videoListView = (LinearLayout) findViewById(R.id.ll_profile_detail_video_list);
		if (profileInfo.getVideoList().size() == 0) {
			videoListView.setVisibility(View.GONE);
		} else {
			videoListView.setVisibility(View.VISIBLE);
			
			// At most 8 videos, matching the 8 slots in videoListIds.
			for (int i=0;i < profileInfo.getVideoList().size() && i <=7; i++) {
				MediaInfo media = profileInfo.getVideoList().get(i);
				media.setiIndex(i);
				RelativeLayout item = (RelativeLayout) findViewById(videoListIds[i]);
				
				//height upgrad
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.getLayoutParams();
				params.height = videoHeight;
				item.setLayoutParams(params);
				
				AnimationHelper.fadeIn(this, item);
				item.setOnClickListener(videoClickListener);
				item.setTag(media);
				
				ILImageView iv =  (ILImageView) item.findViewById(R.id.iv_profile_detail_list_item_pic);
				ImageView ivPlay = (ImageView) item.findViewById(R.id.iv_profile_detail_list_item_play);
				imageLoader.displayImage(media.getThumbUrl(), iv, imageOptions);
				if (media.getMediaType().equals("MT0001")) {
					ivPlay.setVisibility(View.GONE);
				} else {
					ivPlay.setVisibility(View.VISIBLE);
				}
			}
		}
		
		
		//status info
		((TextView) findViewById(R.id.tv_profile_detail_view_count)).setText(String.format("%s : %s",
				getString(R.string.profile_detail_view_count), TextHelper.formatCount(this, profileInfo.getViewCount())));
		
		// The like section reuses updateLikeState, the same method used to redraw it elsewhere, so
		// it is drawn one way wherever it changes.
		updateLikeState(profileInfo.getRecommandCount(), profileInfo.isRecommandMe());
		
		findViewById(R.id.rl_profile_detail_viewer).setOnClickListener(actionClickListener);
		
		//spec info
		StringBuffer specBuff = new StringBuffer();
		if (!TextUtils.isEmpty(profileInfo.getRealName())) {
			// The same real name is labelled with the personal real-name string for actors and the
			// plain name string for others.
			if (TextUtils.isEmpty(profileInfo.getIsActor()) || profileInfo.getIsActor().equals("Y")) {
				specBuff.append(String.format("%s : %s\n", getString(R.string.profile_detail_persion_real_name), profileInfo.getRealName()));
			} else {
				specBuff.append(String.format("%s : %s\n", getString(R.string.cm_name), profileInfo.getRealName()));
			}
			
		}
		if (!TextUtils.isEmpty(profileInfo.getBirthday())) {
			String strBirth = profileInfo.getBirthday();
			SimpleDateFormat originDate = new SimpleDateFormat("yyyyMMdd");
			SimpleDateFormat newDate = new SimpleDateFormat("yyyy년 MM월 dd일");
			// A birthday such as "19900105" is reparsed as yyyyMMdd and shown as "1990년 01월 05일";
			// if parsing fails, the raw string is shown instead.
			try {
				strBirth = newDate.format(originDate.parse(profileInfo.getBirthday()));
			} catch (ParseException ex) {
				// keep the unformatted value
			}
			specBuff.append(String.format("%s : %s\n", getString(R.string.profile_detail_persion_born), strBirth));
		}
		// With both values present the line reads e.g. "170cm, 60kg"; with only a height it reads
		// "170cm".
		if (!TextUtils.isEmpty(profileInfo.getWeight()) || !TextUtils.isEmpty(profileInfo.getHeight())) {
			specBuff.append(getString(R.string.profile_detail_persion_body_spec) + " : ");
			boolean isHeight = false;
			if (!TextUtils.isEmpty(profileInfo.getHeight())) {
				specBuff.append(profileInfo.getHeight() + "cm");
				isHeight = true;
			}
			if (!TextUtils.isEmpty(profileInfo.getWeight())) {
				specBuff.append(isHeight ? (", " + profileInfo.getWeight() + "kg") : ("" + profileInfo.getWeight()));
			}
			specBuff.append("\n");
		}
		if (!TextUtils.isEmpty(profileInfo.getBlood())) {
			specBuff.append(String.format(getString(R.string.profile_detail_persion_blood_type), profileInfo.getBlood()));
		}
		if (!TextUtils.isEmpty(profileInfo.getNationality())) {
			specBuff.append(String.format("%s : %s\n", getString(R.string.profile_detail_persion_country), profileInfo.getNationality()));
		}
		if (!TextUtils.isEmpty(profileInfo.getEducation())) {
			specBuff.append(String.format("%s : %s\n", getString(R.string.profile_detail_persion_education), profileInfo.getEducation()));
		}
		if (!TextUtils.isEmpty(profileInfo.getSpecialty())) {
			specBuff.append(String.format("%s : %s\n", getString(R.string.profile_detail_persion_specialty), profileInfo.getSpecialty()));
		}
		TextView tvSpec = (TextView) findViewById(R.id.tv_profile_detail_spec);
		if (!TextUtils.isEmpty(specBuff.toString())) {
			tvSpec.setText(specBuff.toString());
		} else {
			tvSpec.setVisibility(View.GONE);
		}
		
		// Records whether a description exists, for the final choice between the short and the
		// full description view.
		boolean showMoreButton = false;
		if (!TextUtils.isEmpty(profileInfo.getContent())) {
			specDescView.setText(profileInfo.getContent());
			specDescMoreView.setText(profileInfo.getContent());
			showMoreButton = true;
		} else {
			specDescView.setVisibility(View.GONE);
			specDescMoreView.setVisibility(View.GONE);
			specMoreView.setVisibility(View.GONE);
		}
		
		
		//History info
		boolean hasFilmography = true;
		if (profileInfo.getFilmographyList().size() > 0) {
			// Binds up to 10 works into the fixed slots of historyListIds.
			for (int i=0; i< profileInfo.getFilmographyList().size() && i<=9; i++) {
				FilmographyInfo filmInfo = profileInfo.getFilmographyList().get(i);
				LinearLayout historyItem = (LinearLayout) findViewById(historyListIds[i]);
				AnimationHelper.fadeIn(this, historyItem);
				historyItem.setOnClickListener(filmographyClickListener);
				historyItem.setTag(filmInfo);
				
				ILImageView ivPhoto = (ILImageView) historyItem.findViewById(R.id.iv_profile_detail_history_item_pic);
				TextView name = (TextView) historyItem.findViewById(R.id.tv_profile_detail_history_item_name);
				TextView description = (TextView) historyItem.findViewById(R.id.tv_profile_detail_history_item_desc);
				
				if (TextUtils.isEmpty(filmInfo.getThumbUrl())) {
					ivPhoto.setImageResource(R.drawable.profile_etc_no_images);
				} else {
					imageLoader.displayImage(filmInfo.getThumbUrl(), ivPhoto, imageOptions);
				}
				
				name.setText(filmInfo.getWorkName());
				// Builds e.g. "Drama\nLead(Detective)" from genre, role type and role; without a
				// role type the role appears bare, as "Drama\nDetective".
				description.setText(String.format("%s%s%s", 
					TextUtils.isEmpty(filmInfo.getGenre()) ? "" : filmInfo.getGenre() + "\n", 
					TextUtils.isEmpty(filmInfo.getRoleType()) ? "" : filmInfo.getRoleType(), 
					TextUtils.isEmpty(filmInfo.getRole()) ? "" : TextUtils.isEmpty(filmInfo.getRoleType()) ? filmInfo.getRole() : "(" + filmInfo.getRole() + ")"));
			}
			
			int totalHistoryCount = 0;
			// The server count can exceed the bound list; a missing or non-numeric value is
			// treated as 0, which keeps the more link hidden.
			try {
				totalHistoryCount = Integer.parseInt(profileInfo.getFilmographyCount());
			} catch (Exception ex) {
				totalHistoryCount = 0;
			}
			
			// The more link shows only the works past the first 10, e.g. a total of 14 gives 4.
			if (totalHistoryCount > 10) {
				TextView moreText = (TextView) findViewById(R.id.tv_profile_detail_history_list_more);
				moreText.setVisibility(View.VISIBLE);
				moreText.setText(String.format(getString(R.string.profile_detail_filmo_more), totalHistoryCount - 10));
				moreText.setOnClickListener(filmographyClickListener);
			}
			findViewById(R.id.tv_profile_detail_history_all_view).setOnClickListener(new ProfileClickListener(this));
		} else {
			findViewById(R.id.ll_profile_detail_history).setVisibility(View.GONE);
			hasFilmography = false;
		}
		
		//SNS info
		boolean registSns = profileInfo.isRegistSns();
		// When SNS is registered, only platforms with a non-empty value get their row shown and
		// made clickable.
		if (registSns) {
			if (!TextUtils.isEmpty(profileInfo.getFacebook())) {
				View snsView = findViewById(R.id.ll_profile_detail_sns_facebook);
				snsView.setVisibility(View.VISIBLE);
				snsView.setOnClickListener(actionClickListener);
			}
			if (!TextUtils.isEmpty(profileInfo.getGoogle())) {
				View snsView = findViewById(R.id.ll_profile_detail_sns_google_plus);
				snsView.setVisibility(View.VISIBLE);
				snsView.setOnClickListener(actionClickListener);
			}
			if (!TextUtils.isEmpty(profileInfo.getTwitter())) {
				View snsView = findViewById(R.id.ll_profile_detail_sns_twitter);
				snsView.setVisibility(View.VISIBLE);
				snsView.setOnClickListener(actionClickListener);
			}
			if (!TextUtils.isEmpty(profileInfo.getInstagram())) {
				View snsView = findViewById(R.id.ll_profile_detail_sns_instagram);
				snsView.setVisibility(View.VISIBLE);
				snsView.setOnClickListener(actionClickListener);
			}
		} else {
			findViewById(R.id.ll_profile_detail_sns).setVisibility(View.GONE);
		}
		
		// Only the description is left: show it in full.
		if (showMoreButton && !hasFilmography && !registSns) {
			specDescMoreView.setVisibility(View.VISIBLE);
			specDescView.setVisibility(View.GONE);
			specMoreView.setVisibility(View.GONE);
		}
		
		// Comments are bound last, once profileInfo has passed the null check at the top.
		bindComments();
	}
	
	/**
	 * Needs at least one loaded work. More than 10 opens the list screen with what is already
	 * loaded; otherwise it asks the server for more, passing the last loaded work's id.
	 */
	final void openFilmographyOrLoad() {
		int filmographyCount = profileInfo.getFilmographyList().size();
		if (filmographyCount > 10) {
			openFilmographyMore(profileInfo.getFilmographyList());
		} else {
			requestFilmography(profileInfo.getFilmographyList().get(filmographyCount-1).getWorkId());
		}
	}
	
	/**
	 * The pager's starting index; callers set it before calling openImagePager or showImageViewer.
	 */
	int currentPosition = 0;
	boolean moreImagesLoaded=false;
	private View.OnClickListener mediaClickListener = new ProfileImageClickListener(this);
	private View.OnClickListener thumbnailClickListener = new ProfileThumbnailClickListener(this);
	private View.OnClickListener videoClickListener = new ProfileVideoClickListener(this);
	private View.OnClickListener filmographyClickListener = new ProfileFilmographyClickListener(this);
	String selectedCommentId = "";
	
	/**
	 * Records a media view for this user first, then opens the pager with the list, the start
	 * index and the owner's id.
	 */
	void openImagePager(ArrayList<MediaInfo> mediaList) {
		RequestSender.sendViewMedia(this, profileInfo.getUserId(), "MT0001");
		Intent intent = new Intent(this, ImagePagerActivity.class);
		intent.putParcelableArrayListExtra("INTENT_MEDIA_LIST", mediaList);
		intent.putExtra("INTENT_CUR_POSITION", currentPosition);
		intent.putExtra("INTENT_MEDIA_USER_ID", profileInfo.getUserId());
		startActivity(intent);
	}
	
	/**
	 * Opens the pager on a copy of the list, at currentPosition.
	 */
	static void showImageViewer(ProfileDetailActivity activity, List<MediaInfo> mediaList) {
		activity.openImagePager(new ArrayList<MediaInfo>(mediaList));
	}
	
	final void requestMediaList(String lastMediaId, int requestId) {
		// The requestId becomes the message code the handler receives for this response. The size
		// sent is "1000".
		SocketTask task = new SocketTask(loadingDialog, handler, requestId, HttpSender.HTTP_METHOD_POST, this);
		task.setParams(MakeValuePairs.makeMediaList(this, "1000", lastMediaId));
		task.execute(ApiEndpoints.Urls.userMediaUrl(profileId, "MT0001"));
	}
	
	/**
	 * Hands the already-loaded list to the list screen as parcelables, without another request.
	 */
	void openFilmographyMore(ArrayList<FilmographyInfo> filmographyList) {
		Intent intent = new Intent(this, FilmograghyMoreActivity.class);
		intent.putParcelableArrayListExtra("INTENT_FILMO_LIST", filmographyList);
		startActivity(intent);
	}
	
	/**
	 * The reply reaches the handler under code 10116.
	 */
	private void requestFilmography(String workId) {
		SocketTask task = new SocketTask(loadingDialog, handler, 10116, HttpSender.HTTP_METHOD_POST, this);
		task.setParams(MakeValuePairs.makeFilmographyList(this, "1000", workId));
		task.execute(ApiEndpoints.Urls.filmographyUrl(profileId));
	}
	
	private View.OnClickListener actionClickListener = new ProfileDetailClickListener(this);
	/**
	 * Sent from onCreate, onNewIntent, onActivityResult and refreshComments; each reply rebuilds
	 * the profile screen.
	 */
	final void requestUserDetail() {
		SocketTask task = new SocketTask(loadingDialog, handler, 10112, HttpSender.HTTP_METHOD_POST, this);
		task.setParams(MakeValuePairs.makeUserDetail(this));
		task.execute(ApiEndpoints.Urls.userUrl(profileId));
	}
	
	/**
	 * Sends an implicit broadcast with this action, so any receiver registered for that action
	 * string is told about a login or logout.
	 */
	final void sendLoginStateBroadcast() {
		Intent intent = new Intent();
		intent.setAction("ACTION_USER_LOGIN_OR_LOGOUT");
		sendBroadcast(intent);
	}
	
	/**
	 * A null drawable is skipped; alpha uses the Drawable range 0 (transparent) to 255 (opaque).
	 */
	public void setTitleAlpha(Drawable drawable, int alpha)
  {
    if (drawable != null)
      drawable.setAlpha(alpha);
  }
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without setIntent, getIntent would still return the first intent, and readProfileId
		// would reload the old profile.
		setIntent(intent);
		readProfileId();
		if (!TextUtils.isEmpty(profileId)) {
			requestUserDetail();
		}
	}
	
	DefaultDialog.DefaultDialogListener deleteConfirmListener = new ProfileActionDialogListener(this);
	private TextView likeCountView;
	private ImageView likeIcon;
	/**
	 * The count is shown through TextHelper.formatCount; isMe selects the pressed icon and
	 * color_003, otherwise the normal icon and color_002.
	 */
	void updateLikeState(String count, boolean isMe) {
		likeCountView.setText(String.format("%s : %s", getString(R.string.profile_detail_like_count), TextHelper.formatCount(this, count)));
		if (isMe) {
			likeIcon.setImageResource(R.drawable.cm_ico_like_p);
			likeCountView.setTextColor(getResources().getColor(R.color.color_003));
		} else {
			likeIcon.setImageResource(R.drawable.cm_ico_like_n);
			likeCountView.setTextColor(getResources().getColor(R.color.color_002));
		}
	}
	
	@Override protected void onActivityResult(int requestCode,
			int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both comment and reply results reload the full profile. Cancelled results change nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case requestCodeComment:
				requestUserDetail();
				break;
				
			case requestCodeReply:
				requestUserDetail();
				break;
				
			default:
				break;
			}
		}
	}
	
	/**
	 * Created with the activity; every SocketTask here passes it along with its request code.
	 */
	Handler handler = new ProfileDetailHandler(this);
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending messages with code 99801 so none reach the handler after the activity is
		// destroyed.
		handler.removeMessages(99801);
	}

	DefaultDialog.DefaultDialogListener finishListener = new FinishDialogListener(this);
	
	/**
	 * Fixed photo slots; their count must stay at or above the loop limit in bindProfileData, or
	 * the index runs past the array.
	 */
	private int[] photoListIds = new int[] {
		R.id.rl_profile_detail_photo_list_1,
		R.id.rl_profile_detail_photo_list_2,
		R.id.rl_profile_detail_photo_list_3,
		R.id.rl_profile_detail_photo_list_4,
		R.id.rl_profile_detail_photo_list_5,
		R.id.rl_profile_detail_photo_list_6,
		R.id.rl_profile_detail_photo_list_7,
		R.id.rl_profile_detail_photo_list_8,
		R.id.rl_profile_detail_photo_list_9,
		R.id.rl_profile_detail_photo_list_10
	};
	
	/**
	 * Eight video slots, matched to the i <= 7 bound in bindProfileData.
	 */
	private int[] videoListIds = new int[] {
			R.id.rl_profile_detail_video_list_1,
			R.id.rl_profile_detail_video_list_2,
			R.id.rl_profile_detail_video_list_3,
			R.id.rl_profile_detail_video_list_4,
			R.id.rl_profile_detail_video_list_5,
			R.id.rl_profile_detail_video_list_6,
			R.id.rl_profile_detail_video_list_7,
			R.id.rl_profile_detail_video_list_8,
		};
	
	private int[] historyListIds = new int[] {
		R.id.ll_profile_detail_history_list_1,
		R.id.ll_profile_detail_history_list_2,
		R.id.ll_profile_detail_history_list_3,
		R.id.ll_profile_detail_history_list_4,
		R.id.ll_profile_detail_history_list_5,
		R.id.ll_profile_detail_history_list_6,
		R.id.ll_profile_detail_history_list_7,
		R.id.ll_profile_detail_history_list_8,
		R.id.ll_profile_detail_history_list_9,
		R.id.ll_profile_detail_history_list_10
	};
	
	/**
	 * Three comment preview slots; bindComments caps the bound comments at this length.
	 */
	private int[] commentItemIds = new int[] {
		R.id.ll_profile_detail_comment_item_1,
		R.id.ll_profile_detail_comment_item_2,
		R.id.ll_profile_detail_comment_item_3
	};
	
	private com.calvivia.android.yg.view.pulltozoom.listener.ZoomListener zoomListener = new ProfileScrollListener(this);
	/**
	 * Field initializers run at construction, before onCreate, so this null never overwrites the
	 * view that initViews assigns.
	 */
	private LinearLayout	commentLayout = null;
	
	/**
	 * Binds up to three preview comments. The total count picks the state: 0 shows the empty-state
	 * text, 1 to 3 show neither extra text, and 4 or more show the more link.
	 */
	private void bindComments() {
		TextView tvTitle = (TextView) findViewById(R.id.tv_profile_detail_comment_title);
		TextView tvNoItem = (TextView) findViewById(R.id.tv_profile_detail_comment_no_item);
		TextView tvMore = (TextView) findViewById(R.id.tv_profile_detail_comment_more);
		findViewById(R.id.tv_profile_detail_comment_write).setOnClickListener(commentClickListener);
		tvMore.setOnClickListener(commentClickListener);
		if (profileInfo.getCommentCountInteger() == 0) {
			tvNoItem.setVisibility(View.VISIBLE);
			tvMore.setVisibility(View.GONE);
		} else if (profileInfo.getCommentCountInteger() < 4){
			tvNoItem.setVisibility(View.GONE);
			tvMore.setVisibility(View.GONE);
		} else {
			tvNoItem.setVisibility(View.GONE);
			tvMore.setVisibility(View.VISIBLE);
		}
		// The title reads the label followed by the total count in parentheses, e.g. "label(5)".
		tvTitle.setText(String.format("%s(%d)", 
			getString(R.string.profile_detail_comment), 
			profileInfo.getCommentCountInteger()));
		
		int commentCount = 0;
		if (profileInfo.getCommentList() != null) {  // the comment list may be missing
			commentCount = profileInfo.getCommentList().size();
		}
		
		// Caps the loop at the three slots in commentItemIds, whatever the list length.
		if (commentCount > 3) {
			commentCount = 3;
		}
		
		SharedPreferences pref = getSharedPreferences("COMMON", MODE_PRIVATE);
		String userUniqueId = pref.getString("USER_UNIQUE_ID", "");
		for (int i=0; i<commentCount; i++) {
			CommentInfo comment = profileInfo.getCommentList().get(i);
			LinearLayout commentItem = (LinearLayout) findViewById(commentItemIds[i]);
			commentItem.setVisibility(View.VISIBLE);
			
			TextView tvCommentName = (TextView) commentItem.findViewById(R.id.tv_profile_comment_item_name);
			TextView tvCommentDate = (TextView) commentItem.findViewById(R.id.tv_profile_comment_item_date);
			Button btnDel = (Button) commentItem.findViewById(R.id.btn_profile_comment_item_del);
			TextView tvCommentComment = (TextView) commentItem.findViewById(R.id.tv_profile_comment_item_comment);
			TextView tvReplyWrite = (TextView) commentItem.findViewById(R.id.tv_profile_comment_item_reply_write);
			TextView tvReplyView = (TextView) commentItem.findViewById(R.id.tv_profile_comment_item_reply_view);

			// A comment is the viewer's own when its unique id matches the stored USER_UNIQUE_ID;
			// only then is the delete button shown and tagged with the comment.
			if (userUniqueId.equals(comment.getUserUniqueId())) {
				tvCommentName.setTextColor(getResources().getColor(R.color.color_003));
				btnDel.setVisibility(View.VISIBLE);
				btnDel.setTag(comment);
				btnDel.setOnClickListener(commentClickListener);
			} else {
				tvCommentName.setTextColor(getResources().getColor(R.color.color_002));
				btnDel.setVisibility(View.GONE);
			}
			
			tvCommentName.setText(comment.getNickname());
			tvCommentDate.setText(TimeFormat.formatRelativeTime(this, comment.getRegDate()));
			tvCommentComment.setText(comment.getContents());
			// Reply, reply-view and delete views are tagged with their comment so the shared
			// commentClickListener knows which comment was tapped.
			tvReplyWrite.setTag(comment);
			tvReplyWrite.setOnClickListener(commentClickListener);
			
			// The reply-view link appears only when the comment has replies, labelled with the
			// count, e.g. "label(2)".
			if (comment.getReplyCountInteger() == 0) {
				tvReplyView.setVisibility(View.GONE);
			} else {
				tvReplyView.setVisibility(View.VISIBLE);
				tvReplyView.setText(String.format("%s(%d)", getString(R.string.profile_detail_comment_view_reply), comment.getReplyCountInteger()));
				tvReplyView.setTag(comment);
				tvReplyView.setOnClickListener(commentClickListener);
			}
		}
	}
	
	private View.OnClickListener commentClickListener = new ProfileCommentClickListener(this);
	
	/**
	 * The comment preview comes with the profile, so the profile is requested again.
	 */
	final void refreshComments() {
		requestUserDetail();
	}
	
	String newStateMsg = null;
	InputDialog.InputDialogListener stateMsgListener = new StateMessageInputListener(this);
}
