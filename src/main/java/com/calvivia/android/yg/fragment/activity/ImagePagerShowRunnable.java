/*
 * Moves the pager to a fixed position, then shows it.
 */
package com.calvivia.android.yg.fragment.activity;

import android.view.View;

class ImagePagerShowRunnable implements Runnable {
	final ImagePagerActivity activity;
	private final int position;
	
	ImagePagerShowRunnable(ImagePagerActivity activity_, int position_) {
		activity = activity_;
		position = position_;
	}
	
	@Override
	public void run() {
		// The page is set before the pager becomes visible, so it appears already on that page.
		activity.viewPager.setCurrentItem(position);
		activity.viewPager.setVisibility(View.VISIBLE);
	}
}
