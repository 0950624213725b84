/*
 * Shows a caster's profile page. initViews builds a pull-to-zoom scroll view with a header and a
 * body once, and readIntent takes the profile id that requestDetail sends to the server.
 * bindCasterInfo fills the whole body from the casterInfo field, which must be set before it runs.
 * onNewIntent reuses the same instance for a new id: it replaces the stored intent and then
 * requests again. Activity, photo and video rows are fixed slots given by view id arrays of five,
 * eight and eight entries.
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
import com.calvivia.android.yg.dialog.DefaultDialog;
import com.calvivia.android.yg.dialog.InputDialog;
import app.info.CasterActivityInfo;
import app.info.CasterDetailInfo;
import app.info.MediaInfo;
import com.calvivia.android.yg.network.ApiEndpoints;
import com.calvivia.android.yg.utils.AnimationHelper;
import com.calvivia.android.yg.utils.BitmapUtil;
import com.calvivia.android.yg.utils.ScreenUtil;
import com.calvivia.android.yg.utils.socket.SocketTask;
import com.calvivia.android.yg.utils.socket.HttpSender;
import com.calvivia.android.yg.utils.socket.generator.MakeValuePairs;
import com.calvivia.android.yg.view.ILImageView;
import com.calvivia.android.yg.view.pulltozoom.PullToZoomScrollViewEx;
import com.calvivia.android.yg.view.pulltozoom.listener.ZoomListener;

import java.util.ArrayList;

public class CasterDetailActivity extends BaseActivity {

	private ImageLoader imageLoader = null;
	private DisplayImageOptions imageOptions = null;
	Drawable titleBackground;
	private PullToZoomScrollViewEx scrollView;
	/**
	 * Five slots, matching the cap of five activities drawn in bindCasterInfo.
	 */
	private int[] activityItemIds = new int[] {
			R.id.ll_profile_detail_activity_history_item_1,
			R.id.ll_profile_detail_activity_history_item_2,
			R.id.ll_profile_detail_activity_history_item_3,
			R.id.ll_profile_detail_activity_history_item_4,
			R.id.ll_profile_detail_activity_history_item_5,
	};
	/**
	 * Eight slots; the photo loop stops at index 7, so it never runs past this array.
	 */
	private int[] photoItemIds = new int[] {
			R.id.rl_profile_detail_photo_list_1,
			R.id.rl_profile_detail_photo_list_2,
			R.id.rl_profile_detail_photo_list_3,
			R.id.rl_profile_detail_photo_list_4,
			R.id.rl_profile_detail_photo_list_5,
			R.id.rl_profile_detail_photo_list_6,
			R.id.rl_profile_detail_photo_list_7,
			R.id.rl_profile_detail_photo_list_8,
	};
	/**
	 * Eight slots, bounded by the same index-7 limit in the video loop.
	 */
	private int[] videoItemIds = new int[] {
			R.id.rl_profile_detail_video_list_1,
			R.id.rl_profile_detail_video_list_2,
			R.id.rl_profile_detail_video_list_3,
			R.id.rl_profile_detail_video_list_4,
			R.id.rl_profile_detail_video_list_5,
			R.id.rl_profile_detail_video_list_6,
			R.id.rl_profile_detail_video_list_7,
			R.id.rl_profile_detail_video_list_8,
	};
	/**
	 * These listener objects are built with this activity when it is constructed, before onCreate
	 * runs.
	 */
	Handler responseHandler = new CasterDetailHandler(this);
	DefaultDialog.DefaultDialogListener dialogCallback = new CasterDetailDialogListener(this);
	private View.OnClickListener headerClickListener = new CasterDetailBackClickListener(this);
	private View.OnClickListener editClickListener = new CasterDetailEditClickListener(this);
	private ZoomListener zoomListener = new CasterDetailZoomListener(this);
	/** 사용자 ID */
	private String profileId = null;
	/**
	 * The state message sent for the change, applied when the server confirms it.
	 */
	String newStateMsg = null;
	InputDialog.InputDialogListener dialogListener = new CasterDetailStateMsgListener(this);

	CasterDetailInfo casterInfo;

	/**
	 * An empty id shows a toast instead of launching the screen.
	 */
	public static void start(Context context, String profileId) {
		if (TextUtils.isEmpty(profileId)) {
			Toast.makeText(
					context,
					context.getString(R.string.common_inside_wrong_accese),
					Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(context, CasterDetailActivity.class);
			intent.putExtra("INTENT_PROFILE_ID", profileId);
			context.startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_caster_detail);

		highPriority = true;

		// The views are built before the intent is read, and the emptiness check below keeps a
		// request from going out when readIntent has just called finish().
		initViews();

		readIntent();

		if (!TextUtils.isEmpty(profileId)) {
			requestDetail();
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without setIntent, getIntent in readIntent would still return the first intent and
		// reload the old profile.
		setIntent(intent);

		readIntent();

		if (!TextUtils.isEmpty(profileId)) {
			requestDetail();
		}
	}

	private void readIntent() {
		Intent intent = getIntent();
		profileId = intent.getStringExtra("INTENT_PROFILE_ID");
		if (TextUtils.isEmpty(profileId)) {
			Toast.makeText(this,
					getString(R.string.common_inside_wrong_accese),
					Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initViews() {
		imageOptions = BitmapUtil.createCachedDisplayOptions();
		imageLoader = ImageLoader.getInstance();
		titleBackground = findViewById(R.id.ll_title_background).getBackground();
		// 스크롤뷰 인스턴스 생성
		scrollView = (PullToZoomScrollViewEx) findViewById(R.id.pzsv_body);

		// 스크롤뷰 상단 확대 레이아웃에 보여질 내용 생성
		View headerView = LayoutInflater.from(this).inflate(
				R.layout.activity_profile_detail_zoom, null, false);

		// 스크롤뷰 하단 일반 보기 레이아웃에 보여질 내용 생성
		View bodyView = LayoutInflater.from(this).inflate(
				R.layout.activity_caster_detail_body, null, false);

		// 스크롤뷰 상단 레이아웃에 보여질 뷰 지정
		scrollView.setZoomView(headerView);

		// 스크롤뷰 하당 레이아웃에 보여질 뷰 지정
		scrollView.setScrollContentView(bodyView);

		SharedPreferences sharedPref = getSharedPreferences(
				"COMMON", MODE_PRIVATE);
		// The saved display width defaults to 0, and the header keeps a 16:9 ratio. For example, a
		// width of 1080 gives 1080 / 16 * 9 = 607.5, truncated to 607.
		int width = sharedPref.getInt("DISPLAY_WIDTH", 0);
		LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(
				width, (int) (width / 16f * 9f));

		// 스크롤뷰 상단 레이아웃 높이 지정
		scrollView.setHeaderLayoutParams(headerParams);

		// 스크롤뷰를 통해 상단 확대 레이아웃이 움직일 때 나타나는 이벤트 리스너를 지정함
		scrollView.setZoomListener(zoomListener);

		// The title background starts fully transparent; setTitleAlpha lets its alpha be changed
		// later.
		setTitleAlpha(titleBackground, 0);

		findViewById(R.id.iv_title_profile_back).setOnClickListener(
				headerClickListener);
		findViewById(R.id.iv_title_profile_fav).setOnClickListener(
				headerClickListener);

		findViewById(R.id.iv_title_profile_fav).setVisibility(View.GONE);// 배우디테일에서는 좋아요 기능 사용 않함.
	}

	/**
	 * Fills every body section from casterInfo and touches views, so it must run on the UI thread
	 * after initViews has inflated the body.
	 */
	final void bindCasterInfo() {
		// finish() does not return, so the return keeps a null casterInfo from the getters below.
		if (casterInfo == null
				|| TextUtils.isEmpty(casterInfo.getCasterId())) {
			Toast.makeText(this,
					getString(R.string.common_inside_wrong_accese),
					Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		// With no thumbnail URL, the header image is left as the layout defines it.
		if (!TextUtils.isEmpty(casterInfo.getThumbUrl())) {
			// 프로필 일단 크게 보여주자.
			ILImageView thumbView = (ILImageView) findViewById(R.id.iv_profile_pic);
			imageLoader.displayImage(casterInfo.getThumbUrl(), thumbView, imageOptions);
		}

		((TextView) findViewById(R.id.tv_profile_detail_name))
				.setText(casterInfo.getNickName());

		TextView jopView = (TextView) findViewById(R.id.tv_profile_detail_jop);
		if (TextUtils.isEmpty(casterInfo.getJob())) {
			jopView.setVisibility(View.GONE);
		} else {
			jopView.setVisibility(View.VISIBLE);
			jopView.setText(casterInfo.getJob());
		}

		// With agency "X" and birthday "B", the text becomes "X\n( B )"; with no agency, it starts
		// with the line break.
		StringBuffer buffer = new StringBuffer();
		// A missing agency is left out, so the text "null" never shows.
		if (!TextUtils.isEmpty(casterInfo.getAgency())) {
			buffer.append(casterInfo.getAgency());
		}
		String birthday = casterInfo.getBirthdayFormat();
		if (!TextUtils.isEmpty(birthday)) {
			buffer.append("\n");
			buffer.append("( ");
			buffer.append(birthday);
			buffer.append(" )");
		}
		((TextView) findViewById(R.id.tv_profile_detail_agency)).setText(buffer
				.toString());

		// 나의 인사말
		((TextView) findViewById(R.id.tv_profile_detail_status))
				.setText(casterInfo.getStateMsg());

		SharedPreferences sharedPref = getSharedPreferences(
				"COMMON", MODE_PRIVATE);

		String myProfileId = sharedPref.getString("LOGIN_CASTER_ID",
				null);
		Button editButton = (Button) findViewById(R.id.btn_profile_detail_edit);
		// The edit button appears only when the shown caster id equals the logged-in id stored in
		// preferences; a missing stored id never matches.
		if (casterInfo.getCasterId().equals(myProfileId)) {
			editButton.setVisibility(View.VISIBLE);
			editButton.setOnClickListener(editClickListener);
		} else {
			editButton.setVisibility(View.GONE);
		}

		TextView noHistoryText = (TextView) findViewById(R.id.tv_profile_detail_activity_history_no_item);
		TextView moreButton = (TextView) findViewById(R.id.tv_profile_detail_activity_history_more);
		moreButton.setOnClickListener(editClickListener);
		// A count of 0 shows the no-history text, 1 to 5 shows neither view, and 6 or more shows
		// the more button, because only five rows fit.
		if (casterInfo.getActivityCountInteger() == 0) {
			noHistoryText.setVisibility(View.VISIBLE);
			moreButton.setVisibility(View.GONE);
		} else if (casterInfo.getActivityCountInteger() < 6) {
			noHistoryText.setVisibility(View.GONE);
			moreButton.setVisibility(View.GONE);
		} else {
			noHistoryText.setVisibility(View.GONE);
			moreButton.setVisibility(View.VISIBLE);
		}

		// 5개만 표시.
		int nShow = 0;
		if (casterInfo.getActivityList() != null) {
			nShow = casterInfo.getActivityList().size();
		}
		if (nShow > 5) {
			nShow = 5;
		}
		for (int i = 0; i < nShow; i++) {
			CasterActivityInfo activity = casterInfo.getActivityList().get(i);
			LinearLayout itemContainer = (LinearLayout) findViewById(activityItemIds[i]);
			// The activity object is stored as the tag so the shared click listener can tell which
			// row was tapped.
			itemContainer.setTag(activity);
			itemContainer.setOnClickListener(editClickListener);
			itemContainer.setVisibility(View.VISIBLE);

			ILImageView thumbView = (ILImageView) itemContainer
					.findViewById(R.id.iv_thumb);
			TextView nameText = (TextView) itemContainer
					.findViewById(R.id.tv_name);
			TextView genreText = (TextView) itemContainer
					.findViewById(R.id.tv_genre);
			TextView dateText = (TextView) itemContainer
					.findViewById(R.id.tv_date);
			TextView peopleText = (TextView) itemContainer
					.findViewById(R.id.tv_people);

			if (TextUtils.isEmpty(activity.getThumbUrl())) {//사용자가 지정한 썸네일이 없으면 엠바고 처리
				thumbView.setImageResource(R.drawable.profile_etc_no_images);
			} else {//이미지 URL 있으면 호출
				imageLoader.displayImage(activity.getThumbUrl(), thumbView, imageOptions);
			}
			nameText.setText(activity.getWorkName());
			if (TextUtils.isEmpty(activity.getGenre())) {//비었을때와 다를떄 구분
				genreText.setVisibility(View.GONE);
			} else {
				genreText.setVisibility(View.VISIBLE);
				genreText.setText(String.format("%s : %s",
						getString(R.string.profile_detail_filmo_genre),
						activity.getGenre()));
			}
			if (TextUtils.isEmpty(activity.getCreateYearFormat())) {
				dateText.setVisibility(View.GONE);
			} else {
				dateText.setVisibility(View.VISIBLE);
				dateText.setText(String.format("%s : %s",
						getString(R.string.profile_detail_filmo_date),
						activity.getCreateYearFormat()));
			}
			if (TextUtils.isEmpty(activity.getActivityMsg())) {
				peopleText.setVisibility(View.GONE);
			} else {
				peopleText.setVisibility(View.VISIBLE);
				peopleText.setText(activity.getActivityMsg());
			}
		}

		// The divider views around the media lists are hidden only when there are no images and no
		// videos.
		if (casterInfo.getImageList().size() == 0
				&& casterInfo.getVideoList().size() == 0) {
			findViewById(R.id.v_photo_list_top).setVisibility(View.GONE);
			findViewById(R.id.v_photo_list_bottom).setVisibility(View.GONE);
		}

		// 사진 썸네일 리스트 채우기.
		// 사진 리스트
		HorizontalScrollView photoScrollView = (HorizontalScrollView) findViewById(R.id.hscv_profile_detail_photo_list);

		if (casterInfo.getImageList().size() == 0) {
			photoScrollView.setVisibility(View.GONE);
		} else {
			photoScrollView.setVisibility(View.VISIBLE);

			MediaInfo temp;
			for (int i = 0; i < casterInfo.getImageList().size()
					&& i <= 7; i++) {
				temp = casterInfo.getImageList().get(i);
				// Records the item's position in its list before it is stored as the slot's tag.
				temp.setiIndex(i);

				RelativeLayout layout = (RelativeLayout) findViewById(photoItemIds[i]);

				AnimationHelper.fadeIn(this, layout);
				layout.setOnClickListener(photoClickListener);
				layout.setTag(temp);

				ILImageView imageView = (ILImageView) layout
						.findViewById(R.id.iv_profile_detail_list_item_pic);
				ImageView playButton = (ImageView) layout
						.findViewById(R.id.iv_profile_detail_list_item_play);

				imageLoader.displayImage(temp.getThumbUrl(), imageView, imageOptions);
				// Only media whose type equals "MT0001" hides the play icon; any other type shows
				// it.
				if (temp.getMediaType().equals("MT0001")) {
					playButton.setVisibility(View.GONE);
				} else {
					playButton.setVisibility(View.VISIBLE);
				}
			}
		}

		int width = sharedPref.getInt("DISPLAY_WIDTH", 0);

		// Videos keep the 342:192 ratio of the saved width, e.g. 1080 wide gives 606 high.
		int height = (int) (width / 342f * 192f);

		// 동영상 리스트
		LinearLayout videoScrollView = (LinearLayout) findViewById(R.id.ll_profile_detail_video_list);

		if (casterInfo.getVideoList().size() == 0) {
			videoScrollView.setVisibility(View.GONE);
		} else {
			videoScrollView.setVisibility(View.VISIBLE);

			MediaInfo temp;
			for (int i = 0; i < casterInfo.getVideoList().size()
					&& i <= 7; i++) {
				temp = casterInfo.getVideoList().get(i);

				temp.setiIndex(i);

				RelativeLayout layout = (RelativeLayout) findViewById(videoItemIds[i]);
				// 높이 설정
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout
						.getLayoutParams();
				// Each video slot gets the height computed above, so every thumbnail shares the
				// same ratio.
				params.height = height;
				layout.setLayoutParams(params);

				AnimationHelper.fadeIn(this, layout);
				layout.setOnClickListener(videoClickListener);
				layout.setTag(temp);

				ILImageView imageView = (ILImageView) layout
						.findViewById(R.id.iv_profile_detail_list_item_pic);
				ImageView playButton = (ImageView) layout
						.findViewById(R.id.iv_profile_detail_list_item_play);

				imageLoader.displayImage(temp.getThumbUrl(), imageView, imageOptions);
				if (temp.getMediaType().equals("MT0001")) {
					playButton.setVisibility(View.GONE);
				} else {
					playButton.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	private View.OnClickListener photoClickListener = new CasterDetailMediaClickListener(this);
	
	private View.OnClickListener videoClickListener = new CasterDetailVideoClickListener(this);

	// 디테일 정보 불러오기
	private void requestDetail() {
		SocketTask task = new SocketTask(loadingDialog, responseHandler,
				10136, HttpSender.HTTP_METHOD_POST, this);
		task.setParams(MakeValuePairs.makeUserDetail(this));
		task.execute(ApiEndpoints.Urls.casterUrl(profileId));
	}

	/**
	 * A null drawable is ignored, so callers need not check for one.
	 */
	public void setTitleAlpha(Drawable fadableDrawable, int alpha) {
    	if(fadableDrawable!=null){
    		fadableDrawable.setAlpha(alpha);
    	}
    }

	/**
	 * Passes the selected slot's resource id and at most ImageMotionActivity.photoListIds.length
	 * images to the viewer. It starts the viewer only when cacheViewBitmap succeeds for the tapped
	 * thumbnail.
	 */
	void openMediaViewer(RelativeLayout relativeLayout,
			int selectedResId) {
		ArrayList<MediaInfo> list = new ArrayList<MediaInfo>();
		if (casterInfo.getImageList().size() > ImageMotionActivity.photoListIds.length) {
			for (int i = 0; i < ImageMotionActivity.photoListIds.length; i++) {
				list.add(casterInfo.getImageList().get(i));
			}
		} else {
			list.addAll(casterInfo.getImageList());
		}

		if (ScreenUtil.cacheViewBitmap(this, (ILImageView) relativeLayout.findViewById(R.id.iv_profile_detail_list_item_pic),
				false)) {
			
			Intent intent = new Intent(this,
					ImageMotionActivity.class);
			intent.putExtra(
					"INTENT_MEDIA_SELECT_RES_ID",
					selectedResId);
			intent.putParcelableArrayListExtra("INTENT_MEDIA_LIST", list);
			startActivity(intent);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
