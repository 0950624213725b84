/*
 * Links the zoomable image to the pager screen. A tap toggles the title bar with a fade, and edge
 * events decide whether the pager may take swipes.
 */
package com.calvivia.android.yg.fragment.activity;

import android.view.View;
import android.widget.ImageView;

import com.calvivia.android.yg.view.ImageViewZoom;

class ImagePagerZoomListener implements ImageViewZoom.ZoomListener {
	final ImagePagerActivity activity;
	
	ImagePagerZoomListener(ImagePagerActivity activity_) {
		activity = activity_;
	}
	
	@Override
	public void onTap(ImageView imageView) {
		if (activity.titleLayout.getVisibility() == View.VISIBLE) {
			activity.titleLayout.setVisibility(View.GONE);
			activity.titleLayout.startAnimation(activity.fadeOutAnimation);
		} else {
			activity.titleLayout.setVisibility(View.VISIBLE);
			activity.titleLayout.startAnimation(activity.fadeInAnimation);
		}
	}
	
	@Override
	public void onEdgeReached(ImageView v, boolean isReach) {
		// Until the image reaches an edge, the pager is kept from intercepting touches, so drags
		// pan the image; at the edge it may take them and change page.
		activity.viewPager.requestDisallowInterceptTouchEvent(!isReach);
	}
}
