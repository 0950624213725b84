/*
 * First-run intro screen with a ViewPager of intro pages, a circle indicator, three background
 * images and a next button. The next button stores IS_SHOW_INTRO as false in the COMMON prefs,
 * opens MainMenuActivity and closes this screen. Back needs two presses within two seconds to
 * close the screen, with a toast shown after the first.
 */
package com.calvivia.android.yg.fragment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.calvivia.android.yg.R;
import com.calvivia.android.yg.fragment.adapter.IntroPagerAdapter;
import com.calvivia.android.yg.view.viewpagerindicator.CirclePageIndicator;

public class IntroActivity extends BaseActivity implements View.OnClickListener{
	
	private Toast exitToast;
	
	private ViewPager pager = null;
	IntroPagerAdapter pagerAdapter = null;
	private CirclePageIndicator indicator = null;
	
	Button nextButton = null;
	
	ImageView bgImage1;
	ImageView bgImage2;
	ImageView bgImage3;
	
	private void initViews(){
		
		bgImage1 = (ImageView)findViewById(R.id.iv_intro_bg1);
		bgImage2 = (ImageView)findViewById(R.id.iv_intro_bg2);
		bgImage3 = (ImageView)findViewById(R.id.iv_intro_bg3);
		
		nextButton = (Button)findViewById(R.id.btn_intro_next);
		nextButton.setOnClickListener(this);
		
		pager = (ViewPager)findViewById(R.id.vp_intro_pager);
		indicator = (CirclePageIndicator)findViewById(R.id.ic_intro);
		
		pagerAdapter = new IntroPagerAdapter(this);
		pager.setAdapter(pagerAdapter);
		indicator.setViewPager(pager);
		// The page-change listener is set on the indicator after it is bound to the pager, not on
		// the pager itself.
		indicator.setOnPageChangeListener(pageChangeListener);
		// Starts the intro on the first page.
		indicator.setCurrentItem(0);
		
		// Created once and reused, so every back press shows or cancels the same toast.
		exitToast = Toast.makeText(this, getString(R.string.cm_finish_toast), Toast.LENGTH_SHORT);
	}
	

////////////////////////////////////////////////////////////////////////////////////////////////////
/////////////////////////////////////// PAGE CHANGE LISTENER ///////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////////////////////////
	private ViewPager.OnPageChangeListener pageChangeListener = new IntroPageChangeListener(this);
	

	Animation.AnimationListener animationListener = new IntroAnimationEndListener(this);
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_intro_next:
			// commit() writes the flag synchronously before the next screen starts.
			getSharedPreferences("COMMON", MODE_PRIVATE).edit().putBoolean("IS_SHOW_INTRO", false).commit();
			startActivity(new Intent(this, MainMenuActivity.class));
			finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_intro);
		
		
		initViews();
	}
	
	private long lastBackPressTime = 0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
        	// A press shows the toast and records the time only when the toast is not on screen
        	// and at least 2000 ms have passed since the last recorded press. Any other press
        	// cancels the toast and finishes with RESULT_OK; for example, presses at t=0 and
        	// t=1500 close the screen.
        	if(!exitToast.getView().isShown() && System.currentTimeMillis() - lastBackPressTime >= 2000){
        		lastBackPressTime = System.currentTimeMillis();
        		exitToast.show();
        	} else {
        		exitToast.cancel();
        		setResult(RESULT_OK);
        		finish();
        	}
        	// Back returns false in both branches, so the key is never passed to super.
        	return false;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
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
