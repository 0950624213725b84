/*
 * Keeps the pager's position label in step with the selected page.
 */
package com.calvivia.android.yg.fragment.activity;

import android.support.v4.view.ViewPager;

class ImagePagerPageChangeListener implements ViewPager.OnPageChangeListener {
	final ImagePagerActivity activity;
	
	ImagePagerPageChangeListener(ImagePagerActivity activity_) {
		activity = activity_;
	}
	
	// Called with the newly selected page position.
	@Override
	public void onPageSelected(int position) {
		// Positions are 0-based, so page 0 of a 5-item list reads "1 / 5".
		activity.positionText.setText(String.format("%d / %d", position + 1, activity.mediaList.size()));
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
	
	@Override
	public void onPageScrollStateChanged(int state) { }
}
