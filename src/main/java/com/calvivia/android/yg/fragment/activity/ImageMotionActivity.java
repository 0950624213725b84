/*
 * Shows up to eight media thumbnails from the intent (or saved state) in one of three layouts,
 * picked at random on each create. One layout is a grid sized from the screen; the other two use
 * fixed dp positions. initViews places and loads the cells and hides them. onResume then posts a
 * runnable once, and runEnterAnimation animates each cell from a recorded scale and offset back to
 * its place. The selected cell is drawn on a separate dummy view and starts last. On back,
 * runExitAnimation plays the stored motions in reverse. Tapping a thumbnail opens an image pager
 * for type "MT0001" or an external video player otherwise.
 */
package com.calvivia.android.yg.fragment.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvivia.android.yg.R;
import com.calvivia.android.yg.YGProjectApplication;
import app.info.MediaInfo;
import com.calvivia.android.yg.utils.BitmapUtil;
import com.calvivia.android.yg.utils.ScreenUtil;
import com.calvivia.android.yg.utils.request.RequestSender;
import com.calvivia.android.yg.view.ILImageView;

import java.util.ArrayList;
import java.util.Random;

public class ImageMotionActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The three style values cover exactly the range 0 to 2 that Random.nextInt(3) returns in
	 * onCreate, so every draw maps to one of them.
	 */
	private final int styleGrid = 0;
	private final int styleMotionA = 1;
	private final int styleMotionB = 2;
	private final int gapDp = 10;
	/**
	 * Times in milliseconds: enter and exit durations for both the cell motions and the background
	 * fade, plus the start gap between successive cells.
	 */
	private final int enterDuration = 500;
	private final int exitDuration = 300;
	private final int staggerDelay = 50;
	/**
	 * In dp, used only as the bottom padding of cell 7 in the second motion layout.
	 */
	private final int bottomOffset = 94;

	/**
	 * The position of an id in this array is the item index: media i is shown in cell i, and click
	 * tags and the per-item arrays all use that same index.
	 */
	public static int[] photoListIds = { R.id.rl_profile_detail_photo_list_1, R.id.rl_profile_detail_photo_list_2,
		R.id.rl_profile_detail_photo_list_3, R.id.rl_profile_detail_photo_list_4, R.id.rl_profile_detail_photo_list_5,
		R.id.rl_profile_detail_photo_list_6, R.id.rl_profile_detail_photo_list_7, R.id.rl_profile_detail_photo_list_8 };

	private ArrayList<MediaInfo> mediaList = null;

	/**
	 * Number of cells actually filled, capped at photoListIds.length.
	 */
	int itemCount = 0;
	/**
	 * A view id from photoListIds, not an index; initViews converts it to an index by scanning the
	 * filled cells.
	 */
	int selectedResId = -1;
	private String userId = null;

	/**
	 * On-screen position of each thumbnail image, recorded in runEnterAnimation and passed to the
	 * pager when an image is tapped.
	 */
	private int[] coordinatesX = null;
	private int[] coordinatesY = null;

	/**
	 * animationStarted stops onResume from scheduling the entry twice; exiting stops repeated back
	 * presses from restarting the exit.
	 */
	private boolean animationStarted = false;
	private boolean exiting = false;

	private int layoutStyle = styleGrid;
	/**
	 * Start offset for the next non-selected cell; it grows by staggerDelay on each call and is
	 * never reset.
	 */
	private long staggerOffset = 0;

	/**
	 * Per-item start scale and translation of the enter animation, reused as the end values of the
	 * exit animation.
	 */
	private float[] scaleX = null;
	private float[] scaleY = null;
	private float[] translateX = null;
	private float[] translateY = null;

	private ImageLoader imageLoader = null;
	private DisplayImageOptions imageOptions = null;

	private RelativeLayout backgroundView = null;
	/**
	 * Holds all eight cells, including those left empty when itemCount is below eight.
	 */
	RelativeLayout itemViews[] = new RelativeLayout[photoListIds.length];
	RelativeLayout dummyView = null;

	/**
	 * Used directly as pixels, with no dp conversion.
	 */
	private int margin = 20;

	/**
	 * Sizes and anchors one cell for the given style. In the grid style the base size is computed
	 * first, and then each case widens the cell by its margins and moves the extra space into
	 * padding, so the image keeps the base size while sitting inset from the parent edge. The
	 * motion styles set absolute dp sizes, again with the offset placed in padding.
	 */
	private void applyItemLayout(int viewId, int layoutStyle, RelativeLayout itemView) {
		int[] screenSize = ScreenUtil.getScreenSize(this);
		if (layoutStyle == styleGrid) {
			// 9:16 cells, three per row; shrunk when three rows exceed the stored layout height
			LayoutParams params = (LayoutParams) itemView.getLayoutParams();
			SharedPreferences preference = getSharedPreferences("COMMON", MODE_PRIVATE);
			// Height available for three rows, read from preferences; the key defaults to 0 when
			// it was never stored.
			int preHeight = preference.getInt("DISPLAY_LAYOUT_HEIGHT", 0) - (margin * 4);
			// Worked example: a 1080 px wide screen gives (1080 - 80) / 3 = 333 px width, then 333
			// * 16 / 9 = 592 px height, and compare = 592 * 3 + 80 = 1856.
			int height = ((screenSize[0] - (margin * 4)) / 3);
			height *= 16;
			height /= 9;
			int compare = height * 3 + (margin * 4);
			if (compare <= preHeight) {
				params.width = (screenSize[0] - (margin * 4)) / 3;
				params.height = params.width * 16 / 9;
			} else {
				// With a stored height of 1800, preHeight is 1720 and the scale is 1720 / 1856 ≈
				// 0.927, so the 333 x 592 cell becomes 308 x 548 and keeps its 9:16 shape.
				float scale = (float) preHeight / (float) compare;
				params.width = (screenSize[0] - (margin * 4)) / 3;
				params.height = params.width * 16 / 9;
				params.width = (int) (params.width * scale);
				params.height = (int) (params.height * scale);
			}
			itemView.setLayoutParams(params);
		}
		// Each case anchors the cell to a parent edge or centre. The padding equals the size added
		// on that side, so the visible image starts that far from the anchor.
		switch (viewId) {
			case R.id.rl_profile_detail_photo_list_1:
				if (layoutStyle == styleGrid) {
					LayoutParams params = (LayoutParams) itemView.getLayoutParams();
					params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					// Top-left grid cell: width and height grow by margin, and the same margin
					// becomes left and top padding.
					params.width += margin;
					params.height += margin;
					itemView.setLayoutParams(params);
					itemView.setPadding(margin, margin, 0, 0);
				} else if (layoutStyle == styleMotionA) {
					int top = ScreenUtil.dpToPx(this, 3);
					int left = ScreenUtil.dpToPx(this, 11);
					LayoutParams params = (LayoutParams) itemView.getLayoutParams();
					params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					// The motion layouts use two image sizes, 102 x 182 dp and 126 x 224 dp; the
					// value added to each is the offset from the anchored edge.
					params.width = ScreenUtil.dpToPx(this, 102) + left;
					params.height = ScreenUtil.dpToPx(this, 182) + top;
					itemView.setLayoutParams(params);
					itemView.setPadding(left, top, 0, 0);
				} else if (layoutStyle == styleMotionB) {
					int right = ScreenUtil.dpToPx(this, 12);
					LayoutParams params = (LayoutParams) itemView.getLayoutParams();
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					params.width = ScreenUtil.dpToPx(this, 126) + right;
					params.height = ScreenUtil.dpToPx(this, 224);
					itemView.setLayoutParams(params);
					itemView.setPadding(0, 0, right, 0);
				}
				break;
			case R.id.rl_profile_detail_photo_list_2:
				if (layoutStyle == styleGrid) {
					LayoutParams params = (LayoutParams) itemView.getLayoutParams();
					params.addRule(RelativeLayout.CENTER_HORIZONTAL);
					params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					params.height += margin;
					itemView.setLayoutParams(params);
					itemView.setPadding(0, margin, 0, 0);
				} else if (layoutStyle == styleMotionA) {
					int right = ScreenUtil.dpToPx(this, 25);
					LayoutParams params = (LayoutParams) itemView.getLayoutParams();
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					params.width = ScreenUtil.dpToPx(this, 126) + right;
					params.height = ScreenUtil.dpToPx(this, 224);
					itemView.setLayoutParams(params);
					itemView.setPadding(0, 0, right, 0);
				} else if (layoutStyle == styleMotionB) {
					int top = ScreenUtil.dpToPx(this, 3);
					int left = ScreenUtil.dpToPx(this, 6);
					LayoutParams params = (LayoutParams) itemView.getLayoutParams();
					params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					params.width = ScreenUtil.dpToPx(this, 102) + left;
					params.height = ScreenUtil.dpToPx(this, 182) + top;
					itemView.setLayoutParams(params);
					itemView.setPadding(left, top, 0, 0);
				}
				break;
			case R.id.rl_profile_detail_photo_list_3:
				if (layoutStyle == styleGrid) {
					LayoutParams params = (LayoutParams) itemView.getLayoutParams();
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					params.width += margin;
					params.height += margin;
					itemView.setLayoutParams(params);
					itemView.setPadding(0, margin, margin, 0);
				} else if (layoutStyle == styleMotionA) {
					int top = ScreenUtil.dpToPx(this, 55);
					int left = ScreenUtil.dpToPx(this, 77);
					LayoutParams params = (LayoutParams) itemView.getLayoutParams();
					params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					params.width = ScreenUtil.dpToPx(this, 126) + left;
					params.height = ScreenUtil.dpToPx(this, 224) + top;
					itemView.setLayoutParams(params);
					itemView.setPadding(left, top, 0, 0);
				} else if (layoutStyle == styleMotionB) {
					int top = ScreenUtil.dpToPx(this, 28);
					int left = ScreenUtil.dpToPx(this, 94);
					LayoutParams params = (LayoutParams) itemView.getLayoutParams();
					params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					params.width = ScreenUtil.dpToPx(this, 126) + left;
					params.height = ScreenUtil.dpToPx(this, 224) + top;
					itemView.setLayoutParams(params);
					itemView.setPadding(left, top, 0, 0);
				}
				break;
			case R.id.rl_profile_detail_photo_list_4:
				if (layoutStyle == styleGrid) {
					LayoutParams params = (LayoutParams) itemView.getLayoutParams();
					params.addRule(RelativeLayout.CENTER_VERTICAL);
					params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					params.width += margin;
					itemView.setLayoutParams(params);
					itemView.setPadding(margin, 0, 0, 0);
				} else if (layoutStyle == styleMotionA) {
					int right = ScreenUtil.dpToPx(this, 64);
					int bottom = ScreenUtil.dpToPx(this, 189);
					LayoutParams params = (LayoutParams) itemView.getLayoutParams();
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					params.width = ScreenUtil.dpToPx(this, 102) + right;
					params.height = ScreenUtil.dpToPx(this, 182) + bottom;
					itemView.setLayoutParams(params);
					itemView.setPadding(0, 0, right, bottom);
				} else if (layoutStyle == styleMotionB) {
					int right = ScreenUtil.dpToPx(this, 26);
					int bottom = ScreenUtil.dpToPx(this, 167);
					LayoutParams params = (LayoutParams) itemView.getLayoutParams();
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					params.width = ScreenUtil.dpToPx(this, 126) + right;
					params.height = ScreenUtil.dpToPx(this, 224) + bottom;
					itemView.setLayoutParams(params);
					itemView.setPadding(0, 0, right, bottom);
				}
				break;
			case R.id.rl_profile_detail_photo_list_5:
				if (layoutStyle == styleGrid) {
					LayoutParams params = (LayoutParams) itemView.getLayoutParams();
					params.addRule(RelativeLayout.CENTER_IN_PARENT);
					itemView.setLayoutParams(params);
				} else if (layoutStyle == styleMotionA) {
					int right = ScreenUtil.dpToPx(this, 4);
					int bottom = ScreenUtil.dpToPx(this, 167);
					LayoutParams params = (LayoutParams) itemView.getLayoutParams();
					params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					params.width = ScreenUtil.dpToPx(this, 102) + right;
					params.height = ScreenUtil.dpToPx(this, 182) + bottom;
					itemView.setLayoutParams(params);
					itemView.setPadding(right, 0, 0, bottom);
				} else if (layoutStyle == styleMotionB) {
					int top = ScreenUtil.dpToPx(this, 190);
					int left = ScreenUtil.dpToPx(this, 72);
					LayoutParams params = (LayoutParams) itemView.getLayoutParams();
					params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					params.width = ScreenUtil.dpToPx(this, 102) + left;
					params.height = ScreenUtil.dpToPx(this, 182) + top;
					itemView.setLayoutParams(params);
					itemView.setPadding(left, top, 0, 0);
				}
				break;
			case R.id.rl_profile_detail_photo_list_6:
				if (layoutStyle == styleGrid) {
					LayoutParams params = (LayoutParams) itemView.getLayoutParams();
					params.addRule(RelativeLayout.CENTER_VERTICAL);
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					params.width += margin;
					itemView.setLayoutParams(params);
					itemView.setPadding(0, 0, margin, 0);
				} else if (layoutStyle == styleMotionA) {
					int right = ScreenUtil.dpToPx(this, 114);
					int bottom = ScreenUtil.dpToPx(this, 21);
					LayoutParams params = (LayoutParams) itemView.getLayoutParams();
					params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					params.width = ScreenUtil.dpToPx(this, 126) + right;
					params.height = ScreenUtil.dpToPx(this, 224) + bottom;
					itemView.setLayoutParams(params);
					itemView.setPadding(right, 0, 0, bottom);
				} else if (layoutStyle == styleMotionB) {
					int right = ScreenUtil.dpToPx(this, 113);
					int bottom = ScreenUtil.dpToPx(this, 25);
					LayoutParams params = (LayoutParams) itemView.getLayoutParams();
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					params.width = ScreenUtil.dpToPx(this, 102) + right;
					params.height = ScreenUtil.dpToPx(this, 182) + bottom;
					itemView.setLayoutParams(params);
					itemView.setPadding(0, 0, right, bottom);
				}
				break;
			case R.id.rl_profile_detail_photo_list_7:
				if (layoutStyle == styleGrid) {
					LayoutParams params = (LayoutParams) itemView.getLayoutParams();
					params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					// Left padding that places the image just left of the screen centre with half
					// a margin to spare. Example: 540 - 333 - 10 = 197, so the cell is 530 px wide
					// and the image spans 197 to 530.
					int right = (screenSize[0] / 2) - params.width - (margin / 2);
					params.width += right;
					params.height += margin;
					itemView.setLayoutParams(params);
					itemView.setPadding(right, 0, 0, margin);
				} else if (layoutStyle == styleMotionA) {
					int right = ScreenUtil.dpToPx(this, 22);
					LayoutParams params = (LayoutParams) itemView.getLayoutParams();
					params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					params.width = ScreenUtil.dpToPx(this, 102) + right;
					params.height = ScreenUtil.dpToPx(this, 182);
					itemView.setLayoutParams(params);
					itemView.setPadding(right, 0, 0, 0);
				} else if (layoutStyle == styleMotionB) {
					int right = ScreenUtil.dpToPx(this, 11);
					int bottom = ScreenUtil.dpToPx(this, bottomOffset);
					LayoutParams params = (LayoutParams) itemView.getLayoutParams();
					params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					params.width = ScreenUtil.dpToPx(this, 126) + right;
					params.height = ScreenUtil.dpToPx(this, 224) + bottom;
					itemView.setLayoutParams(params);
					itemView.setPadding(right, 0, 0, bottom);
				}
				break;
			case R.id.rl_profile_detail_photo_list_8:
				if (layoutStyle == styleGrid) {
					LayoutParams params = (LayoutParams) itemView.getLayoutParams();
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					// Mirror of cell 7 on the right side. With the same numbers, the image spans
					// 550 to 883, which leaves a gap of exactly margin between the two bottom
					// cells.
					int left = (screenSize[0] / 2) - params.width - (margin / 2);
					params.width += left;
					params.height += margin;
					itemView.setLayoutParams(params);
					itemView.setPadding(0, 0, left, margin);
				} else if (layoutStyle == styleMotionA) {
					int right = ScreenUtil.dpToPx(this, 11);
					int bottom = ScreenUtil.dpToPx(this, 3);
					LayoutParams params = (LayoutParams) itemView.getLayoutParams();
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					params.width = ScreenUtil.dpToPx(this, 102) + right;
					params.height = ScreenUtil.dpToPx(this, 182) + bottom;
					itemView.setLayoutParams(params);
					itemView.setPadding(0, 0, right, bottom);
				} else if (layoutStyle == styleMotionB) {
					int right = ScreenUtil.dpToPx(this, 7);
					LayoutParams params = (LayoutParams) itemView.getLayoutParams();
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					params.width = ScreenUtil.dpToPx(this, 102) + right;
					params.height = ScreenUtil.dpToPx(this, 182);
					itemView.setLayoutParams(params);
					itemView.setPadding(0, 0, right, 0);
				}
				break;
		}
	}

	/**
	 * Reads the same keys that onSaveInstanceState writes. The selection defaults to the first
	 * cell id when it is absent.
	 */
	private void restoreState(Bundle savedInstanceState) {
		mediaList = savedInstanceState.getParcelableArrayList("INTENT_MEDIA_LIST");
		selectedResId = savedInstanceState.getInt("INTENT_MEDIA_SELECT_RES_ID", R.id.rl_profile_detail_photo_list_1);
		userId = savedInstanceState.getString("INTENT_MEDIA_USER_ID");
		// Example: eleven media give itemCount 8, and three give 3.
		itemCount = mediaList.size() > photoListIds.length ? photoListIds.length : mediaList.size();
	}

	/**
	 * Builds and starts the entry motion for one cell. Scale and offset come from ScreenUtil,
	 * relative to application.topImage and the given coordinate. The start values are recorded for
	 * the exit and for the pager, and the selected cell is handled separately from the others.
	 */
	void runEnterAnimation(YGProjectApplication application, int[] coordinate, int index) {
		AnimationSet animationSet = new AnimationSet(true);
		float[] viewScale = ScreenUtil.getViewScale(application.topImage, itemViews[index]);
		// Scales from the computed ratio up to full size while translating from the computed
		// offset back to zero, so the cell appears to grow out of the source image.
		ScaleAnimation scaleAnimation = new ScaleAnimation(viewScale[0], 1f, viewScale[1], 1f);
		float[] translation = ScreenUtil.getScaledPosition(itemViews[index], coordinate, viewScale);
		TranslateAnimation translateAnimation = new TranslateAnimation(translation[0], 0f, translation[1], 0f);
		animationSet.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.overshoot_interpolator));
		animationSet.setDuration(enterDuration);
		// Only the motion layouts keep the final transformation after the animation ends.
		if (layoutStyle != styleGrid) {
			animationSet.setFillAfter(true);
		}
		animationSet.addAnimation(scaleAnimation);
		animationSet.addAnimation(translateAnimation);
		// kept so the exit animation can run the same motion in reverse
		scaleX[index] = viewScale[0];
		scaleY[index] = viewScale[1];
		translateX[index] = translation[0];
		translateY[index] = translation[1];
		// The image's location on screen is captured here, at animation start, and later passed to
		// the pager as the current coordinates.
		ILImageView pic = (ILImageView) itemViews[index].findViewById(R.id.iv_profile_detail_list_item_pic);
		int[] coordinates = new int[2];
		pic.getLocationOnScreen(coordinates);
		coordinatesX[index] = coordinates[0];
		coordinatesY[index] = coordinates[1];
		if (itemViews[index].getId() == selectedResId) {
			// the selected item starts last and is shown on the dummy view above the others
			animationSet.setStartOffset((itemCount - 1) * staggerDelay);
			// In the grid style the selected cell itself also runs the set, with
			// ImageMotionHideListener attached; in the motion styles only the dummy animates for
			// it.
			if (layoutStyle == styleGrid) {
				animationSet.setAnimationListener(new ImageMotionHideListener(this));
				itemViews[index].setAnimation(animationSet);
				animationSet.start();
				itemViews[index].setVisibility(View.VISIBLE);
			}
			// The dummy takes the selected cell's layout and padding so it lands exactly over that
			// cell.
			dummyView.setLayoutParams(itemViews[index].getLayoutParams());
			dummyView.setPadding(itemViews[index].getPaddingLeft(), itemViews[index].getPaddingTop(),
				itemViews[index].getPaddingRight(), itemViews[index].getPaddingBottom());
			Bitmap bitmap = null;
			Drawable drawable = pic.getDrawable();
			if (drawable != null) {
				// The drawable is treated as a BitmapDrawable; when there is no drawable yet, the
				// dummy shows the loading placeholder instead.
				bitmap = ((BitmapDrawable) drawable).getBitmap();
			}
			if (bitmap != null) {
				((ILImageView) dummyView.findViewById(R.id.iv_profile_detail_list_item_pic)).setImageBitmap(bitmap);
			} else {
				((ILImageView) dummyView.findViewById(R.id.iv_profile_detail_list_item_pic))
					.setImageResource(R.drawable.profile_img_photo_loading);
			}
			dummyView.setAnimation(animationSet);
			animationSet.start();
			dummyView.setVisibility(View.VISIBLE);
		} else {
			// Non-selected cells start in call order, each staggerDelay later than the previous
			// one.
			animationSet.setStartOffset(staggerOffset);
			staggerOffset += staggerDelay;
			itemViews[index].setAnimation(animationSet);
			animationSet.start();
			itemViews[index].setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Fades the background in over enterDuration (0 to 1) when entering, or out over exitDuration
	 * (1 to 0) when leaving.
	 */
	void fadeBackground(boolean entering) {
		float from, to;
		long duration;
		if (entering) {
			from = 0f;
			to = 1f;
			duration = enterDuration;
		} else {
			from = 1f;
			to = 0f;
			duration = exitDuration;
		}
		AlphaAnimation alphaAnimation = new AlphaAnimation(from, to);
		alphaAnimation.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.accelerate_interpolator));
		alphaAnimation.setDuration(duration);
		// Fill-after keeps the final alpha instead of snapping back to the view's own value.
		alphaAnimation.setFillAfter(true);
		backgroundView.startAnimation(alphaAnimation);
		backgroundView.setVisibility(View.VISIBLE);
	}

	/**
	 * Reads the list, the selected cell id (defaulting to the first cell) and the user id from the
	 * launching intent.
	 */
	private void readIntentExtras() {
		mediaList = getIntent().getParcelableArrayListExtra("INTENT_MEDIA_LIST");
		selectedResId = getIntent().getIntExtra("INTENT_MEDIA_SELECT_RES_ID", R.id.rl_profile_detail_photo_list_1);
		userId = getIntent().getStringExtra("INTENT_MEDIA_USER_ID");
		itemCount = mediaList.size() > photoListIds.length ? photoListIds.length : mediaList.size();
	}

	/**
	 * Must run after readIntentExtras or restoreState, because the per-item arrays are sized by
	 * itemCount and mediaList is read for each filled cell.
	 */
	private void initViews() {
		imageOptions = BitmapUtil.createCachedDisplayOptions();
		imageLoader = ImageLoader.getInstance();
		scaleX = new float[itemCount];
		scaleY = new float[itemCount];
		translateX = new float[itemCount];
		translateY = new float[itemCount];
		coordinatesX = new int[itemCount];
		coordinatesY = new int[itemCount];
		backgroundView = (RelativeLayout) findViewById(R.id.rl_motion_background);
		backgroundView.setVisibility(View.INVISIBLE);

		int selectIndex = 0;
		for (int i = 0; i < photoListIds.length; i++) {
			itemViews[i] = (RelativeLayout) findViewById(photoListIds[i]);
			// All eight cells are laid out, but only the first itemCount get an image, a click
			// listener and a tag.
			applyItemLayout(photoListIds[i], layoutStyle, itemViews[i]);
			if (i < itemCount) {
				// selectIndex stays 0 if the selected id is not among the filled cells.
				if (photoListIds[i] == selectedResId) {
					selectIndex = i;
				}
				ILImageView profileDetailListItemPic = (ILImageView) itemViews[i].findViewById(R.id.iv_profile_detail_list_item_pic);
				imageLoader.displayImage(mediaList.get(i).getThumbUrl(), profileDetailListItemPic, imageOptions);
				profileDetailListItemPic.setOnClickListener(this);
				// The tag is the item index that onClick reads back to find the media entry.
				profileDetailListItemPic.setTag(i);
				ImageView profileDetailListItemPlay = (ImageView) itemViews[i].findViewById(R.id.iv_profile_detail_list_item_play);
				// Type "MT0001" hides the play icon; every other type shows it.
				if (mediaList.get(i).getMediaType().equals("MT0001")) {
					profileDetailListItemPlay.setVisibility(View.GONE);
				} else {
					profileDetailListItemPlay.setVisibility(View.VISIBLE);
				}
			}
			// Every cell starts invisible and is made visible by its enter animation.
			itemViews[i].setVisibility(View.INVISIBLE);
		}
		// The dummy's image is tagged with the selected index, so tapping the dummy opens the
		// selected item; its play icon is always hidden.
		dummyView = (RelativeLayout) findViewById(R.id.rl_profile_detail_photo_list_dummy);
		((ILImageView) dummyView.findViewById(R.id.iv_profile_detail_list_item_pic)).setOnClickListener(this);
		((ILImageView) dummyView.findViewById(R.id.iv_profile_detail_list_item_pic)).setTag(selectIndex);
		dummyView.findViewById(R.id.iv_profile_detail_list_item_play).setVisibility(View.GONE);
		dummyView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Posts the entry runnable to run on the UI thread at least 10 ms later. The flag is set right
	 * away, so a later onResume does not post it again.
	 */
	private void scheduleEnter() {
		dummyView.postDelayed(new ImageMotionRunnable(this), 10);
		animationStarted = true;
	}

	/**
	 * Reverses each filled cell's entry. It scales from 1 to the stored scale and translates from
	 * 0 to the stored offset over exitDuration, with no stagger, so all cells leave together.
	 */
	private void runExitAnimation() {
		fadeBackground(false);
		// Set before the loop so onKeyDown ignores further back presses while the exit runs.
		exiting = true;
		for (int i = 0; i < itemCount; i++) {
			AnimationSet animationSet = new AnimationSet(true);
			ScaleAnimation scaleAnimation = new ScaleAnimation(1f, scaleX[i], 1f, scaleY[i]);
			TranslateAnimation translateAnimation = new TranslateAnimation(0f, translateX[i], 0f, translateY[i]);
			animationSet.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.accelerate_interpolator));
			animationSet.setDuration(exitDuration);
			animationSet.setFillAfter(true);
			animationSet.addAnimation(scaleAnimation);
			animationSet.addAnimation(translateAnimation);
			// The selected cell exits on the dummy with ImageMotionFinishListener attached, and
			// its own view is hidden so only one copy is seen.
			if (itemViews[i].getId() == selectedResId) {
				animationSet.setAnimationListener(new ImageMotionFinishListener(this));
				dummyView.setLayoutParams(itemViews[i].getLayoutParams());
				dummyView.setPadding(itemViews[i].getPaddingLeft(), itemViews[i].getPaddingTop(), itemViews[i].getPaddingRight(),
					itemViews[i].getPaddingBottom());
				ILImageView pic = (ILImageView) itemViews[i].findViewById(R.id.iv_profile_detail_list_item_pic);
				Bitmap bitmap = null;
				Drawable drawable = pic.getDrawable();
				if (drawable != null) {
					bitmap = ((BitmapDrawable) drawable).getBitmap();
				}
				if (bitmap != null) {
					((ILImageView) dummyView.findViewById(R.id.iv_profile_detail_list_item_pic)).setImageBitmap(bitmap);
				} else {
					((ILImageView) dummyView.findViewById(R.id.iv_profile_detail_list_item_pic))
						.setImageResource(R.drawable.profile_img_photo_loading);
				}
				dummyView.setAnimation(animationSet);
				animationSet.start();
				dummyView.setVisibility(View.VISIBLE);
				itemViews[i].setVisibility(View.INVISIBLE);
			} else {
				itemViews[i].setAnimation(animationSet);
				animationSet.start();
				itemViews[i].setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Overriding the transition after finish turns off the system window animation, leaving only
	 * the activity's own motion.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, 0);
	}

	@Override
	public void onClick(View v) {
		// The tag set in initViews; it indexes mediaList.
		int clickIndex = (Integer) v.getTag();
		// Images open the pager only when ScreenUtil.cacheViewBitmap reports success. The pager
		// receives the whole list, the index, the user id and the recorded coordinates.
		if (mediaList.get(clickIndex).getMediaType().equals("MT0001")) {
			boolean result = ScreenUtil.cacheViewBitmap(this, (ILImageView) v, true);
			if (result) {
				Intent imagePaperIntent = new Intent(this, ImagePagerActivity.class);
				imagePaperIntent.putParcelableArrayListExtra("INTENT_MEDIA_LIST", mediaList);
				imagePaperIntent.putExtra("INTENT_CUR_POSITION", clickIndex);
				imagePaperIntent.putExtra("INTENT_MEDIA_USER_ID", userId);
				imagePaperIntent.putExtra("INTENT_CUR_COORDINATE_X", coordinatesX);
				imagePaperIntent.putExtra("INTENT_CUR_COORDINATE_Y", coordinatesY);
				startActivity(imagePaperIntent);
			}
		} else {
			if (!TextUtils.isEmpty(mediaList.get(clickIndex).getVideoUrl())) {
				RequestSender.sendViewMedia(this, userId, "MT0002");
				Intent intent = new Intent(Intent.ACTION_VIEW);
				Uri uri = Uri.parse(mediaList.get(clickIndex).getVideoUrl());
				intent.setDataAndType(uri, "video/*");
				startActivity(intent);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// one of the three layout styles is picked at random each time
		layoutStyle = new Random().nextInt(3);
		if (layoutStyle == styleGrid) {
			setContentView(R.layout.activity_image_motion_grid);
		} else {
			setContentView(R.layout.activity_image_motion);
		}
		// State is loaded before initViews because initViews depends on itemCount and mediaList.
		if (savedInstanceState != null) {
			restoreState(savedInstanceState);
		} else {
			readIntentExtras();
		}
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// The back key is not passed to super, and false is returned. Back only starts the exit
		// animation, once.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!exiting) {
				runExitAnimation();
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Clears the entry transition before super.onResume so the system animation does not play
		// over the custom one.
		overridePendingTransition(0, 0);
		super.onResume();
		if (!animationStarted) {
			scheduleEnter();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Uses the same keys as the intent extras so restoreState can read them the same way; the
		// layout style is not saved.
		outState.putParcelableArrayList("INTENT_MEDIA_LIST", mediaList);
		outState.putInt("INTENT_MEDIA_SELECT_RES_ID", selectedResId);
		outState.putString("INTENT_MEDIA_USER_ID", userId);
	}

}
