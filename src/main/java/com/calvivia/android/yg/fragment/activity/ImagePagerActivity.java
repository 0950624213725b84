/*
 * Full-screen pager over a list of media items, with an "n / total" counter and a close control.
 * onCreate takes the list, start position and user id from the saved state if there is one, else
 * from the intent. initViews builds ImagePagerAdapter from those values plus the zoom and
 * image-loading listeners. onSaveInstanceState writes the same three values back under the keys
 * restoreState reads. On rotation the adapter is rebuilt and the pager is hidden, then shown again
 * at the old page after a delay.
 */
package com.calvivia.android.yg.fragment.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvivia.android.yg.R;
import com.calvivia.android.yg.fragment.adapter.ImagePagerAdapter;
import app.info.MediaInfo;
import com.calvivia.android.yg.view.ILImageView;
import com.calvivia.android.yg.view.ImageViewZoom;

import java.util.ArrayList;

public class ImagePagerActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Milliseconds to wait before showing the pager again after a rotation.
	 */
	private final int animDuration = 300;
	
	/**
	 * Zero-based index of the page to open; the counter shows it one-based.
	 */
	private int curPosition = 0;
	private String userId = null;

	Animation fadeInAnimation;
	Animation fadeOutAnimation;
	
	
	
	/**
	 * Reads the keys that onSaveInstanceState writes, so the two must keep the same names.
	 */
	private void restoreState(Bundle savedInstanceState){
		mediaList = savedInstanceState.getParcelableArrayList("INTENT_MEDIA_LIST");
		curPosition = savedInstanceState.getInt("INTENT_CUR_POSITION", 0);
		userId = savedInstanceState.getString("INTENT_MEDIA_USER_ID");
	}
	/**
	 * The user id key here is INTENT_MEDIA_USER_ID, unlike the INTENT_USER_ID key that
	 * ImageListActivity reads.
	 */
	private void readIntentExtras(){
		mediaList = getIntent().getParcelableArrayListExtra("INTENT_MEDIA_LIST");
		curPosition = getIntent().getIntExtra("INTENT_CUR_POSITION", 0);
		userId = getIntent().getStringExtra("INTENT_MEDIA_USER_ID");
	}
	
	
	
	RelativeLayout titleLayout;
	TextView positionText;
	ViewPager viewPager;
	ArrayList<MediaInfo> mediaList;
	ILImageView dummyImage;
	
	
	
	private ImagePagerAdapter pagerAdapter;
	
	private ImageViewZoom.ZoomListener zoomListener = new ImagePagerZoomListener(this);
	
	private void initViews(){
		
		// With no items the activity closes and returns early, so no views or listeners are bound.
		if(mediaList == null || mediaList.size() == 0){
			finish();
			return;
		}
		
		titleLayout = (RelativeLayout) findViewById(R.id.rl_image_pager_title);
		positionText = (TextView) findViewById(R.id.tv_image_pager_postion);
		viewPager = (ViewPager) findViewById(R.id.vp_image_pager);
		dummyImage = (ILImageView)findViewById(R.id.iv_image_pager_dummy);
		
		findViewById(R.id.tv_image_pager_close).setOnClickListener(this);
		
		pagerAdapter = new ImagePagerAdapter(this, mediaList, userId, imageLoadingListener, curPosition);
		pagerAdapter.setZoomListener(zoomListener);
		
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);
		
		// For example, curPosition 2 with 5 items shows "3 / 5".
		positionText.setText(String.format("%d / %d", (curPosition + 1), mediaList.size()));
		
		// Set after the adapter, so the index falls within its pages.
		viewPager.setCurrentItem(curPosition);
		viewPager.setVisibility(View.VISIBLE);
		
		fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);	
		fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);	
	}
	
	
////////////////////////////////////////////////////////////////////////////////////////////////////
//////////////////////////////// IMAGE PAGER PAGE CHANGE LISTENER //////////////////////////////
////////////////////////////////////////////////////////////////////////////////////////////////////	
	
	private ViewPager.OnPageChangeListener pageChangeListener = new ImagePagerPageChangeListener(this);
	
	
	
////////////////////////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////// IMAGE LOADING LISTENER //////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////////////////////////
	
	
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageLoadingListener = new ImagePagerImageLoadListener(this);
	
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_image_pager_close:
			finish();
			break;
		}
	}
	
	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Only portrait and landscape changes rebuild the pager; any other value goes straight to
		// super.
		if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
			|| newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ){
			
			// The current page is captured before the adapter is swapped, so it can be restored
			// afterward.
			final int position = viewPager.getCurrentItem();
			
			// Built with curPosition, the start index from the intent or saved state; the page
			// actually shown is restored from position below.
			pagerAdapter = new ImagePagerAdapter(this, mediaList, userId, imageLoadingListener, curPosition);
			pagerAdapter.setZoomListener(zoomListener);
			
			// Hidden during the swap and shown again after animDuration ms at the saved page.
			viewPager.setVisibility(View.GONE);
			viewPager.setAdapter(pagerAdapter);
			
			viewPager.postDelayed(new Runnable() {
				@Override
				public void run() {
					viewPager.setCurrentItem(position);
					viewPager.setVisibility(View.VISIBLE);
				}
			}, animDuration);
		}
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_image_pager);
	    
		if(savedInstanceState != null)
			restoreState(savedInstanceState);
		else
			readIntentExtras();
	    
	    initViews();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelableArrayList("INTENT_MEDIA_LIST", mediaList);
		outState.putInt("INTENT_CUR_POSITION", curPosition);
		outState.putString("INTENT_MEDIA_USER_ID", userId);
	}
	
	@Override
	protected void onResume() {
		// Zero animation ids turn off the transition animation when this screen appears.
		overridePendingTransition(0, 0);
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
}
