/*
 * Base screen for the app's activities. onCreate caches the application object, builds a
 * LoadingDialog and registers a receiver for two finish actions, and onDestroy unregisters that
 * receiver. isActive tracks whether the screen is in the foreground. The title helpers fill a
 * custom title layout; they find the title views by id and do nothing when those views are absent.
 */
package com.calvivia.android.yg.fragment.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvivia.android.yg.R;
import com.calvivia.android.yg.YGProjectApplication;
import com.calvivia.android.yg.dialog.LoadingDialog;

public class BaseActivity extends android.support.v4.app.FragmentActivity {
	public YGProjectApplication application = null;
	public LoadingDialog loadingDialog = null;
	/**
	 * True from onCreate and onResume until onPause, so it reads false while the screen is paused.
	 */
	public boolean isActive = false;
	/**
	 * Read only in onCreate, so a subclass must set it before calling super.onCreate.
	 */
	protected boolean highPriority = false;
	
	private View.OnClickListener titleClickListener = new TitleBarClickListener(this);
	
	protected void showTitle(String title) {
		showTitleWithIcon(title, -1);
	}
	
	/**
	 * An iconRes of -1 keeps the icon from the layout, and any other value replaces it; either way
	 * the left icon gets the shared click listener. The custom title applies only if the window
	 * requested FEATURE_CUSTOM_TITLE before its content was set.
	 */
	protected void showTitleWithIcon(String title, int iconRes) {
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_common);
		TextView titleTv = (TextView)findViewById(R.id.tv_title);
		if (titleTv != null) {
			titleTv.setText(title);
			ImageView leftIcon = (ImageView)findViewById(R.id.iv_title_left);
			if (leftIcon != null) {
				if (iconRes != -1) {
					leftIcon.setImageResource(iconRes);
				}
				leftIcon.setOnClickListener(titleClickListener);
			}
		}		
	}
	
	protected void updateTitleText(String title) {
		TextView titleTv = (TextView)findViewById(R.id.tv_title);
		if (titleTv != null) {
			titleTv.setText(title);
		}
	}
	
	protected void setTitleOpt2Icon(int iconRes) {
		ImageView opt2Icon = (ImageView)findViewById(R.id.iv_title_opt2);
		if (opt2Icon != null) {
			// -1 hides the icon with GONE, which also frees its space, while any other value shows
			// it.
			if (iconRes != -1) {
				opt2Icon.setImageResource(iconRes);
				opt2Icon.setVisibility(View.VISIBLE);
			} else {
				opt2Icon.setVisibility(View.GONE);
			}
		}
	}
	
	protected void setTitleOpt2ClickListener(View.OnClickListener listener) {
		ImageView opt2Icon = (ImageView)findViewById(R.id.iv_title_opt2);
		if (opt2Icon != null) {
			opt2Icon.setOnClickListener(listener);
		}
	}
	
	protected void setTitleLeftClickListener(View.OnClickListener listener) {
		ImageView leftIcon = (ImageView)findViewById(R.id.iv_title_left);
		if (leftIcon != null) {
			leftIcon.setOnClickListener(listener);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		isActive = true;
		application = (YGProjectApplication)getApplication();
		loadingDialog = new LoadingDialog(this);
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_YGPROJECT_FINISH_ACTIVITY");
		intentFilter.addAction("ACTION_YGPROJECT_FINISH_ALL_ACTIVITY");
		// The priority is 0 with highPriority set and 10 without it.
		if (highPriority) {
			intentFilter.setPriority(0);
		} else {
			intentFilter.setPriority(10);
		}
		if (highPriority) {
			intentFilter.setPriority(0);
		} else {
			intentFilter.setPriority(10);
		}
		
		registerReceiver(finishReceiver, intentFilter);
	}
	
	/**
	 * Built at construction, so it already exists when onCreate registers it.
	 */
	private BroadcastReceiver finishReceiver = new FinishActivityReceiver(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Matches the registration in onCreate; without it the receiver would stay registered
		// after the activity is destroyed.
		unregisterReceiver(finishReceiver);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		isActive = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		isActive = true;
	}
}
