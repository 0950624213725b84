/*
 * Hides the pager's dummy placeholder image once loading finishes, fails or is cancelled, so the
 * placeholder does not stay up after any of these outcomes. The start callback leaves it shown.
 */
package com.calvivia.android.yg.fragment.activity;

import android.graphics.Bitmap;
import android.view.View;

class ImagePagerImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
	final ImagePagerActivity activity;
	
	ImagePagerImageLoadListener(ImagePagerActivity activity_) {
		activity = activity_;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) { }
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The null check covers a dummy image that was never set, and the visibility check skips
		// the change once the image is already hidden.
		if (activity.dummyImage != null && activity.dummyImage.getVisibility() == View.VISIBLE) {
			activity.dummyImage.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onLoadingFailed(String imageUri, View view,
			com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		if (activity.dummyImage != null && activity.dummyImage.getVisibility() == View.VISIBLE) {
			activity.dummyImage.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		if (activity.dummyImage != null && activity.dummyImage.getVisibility() == View.VISIBLE) {
			activity.dummyImage.setVisibility(View.GONE);
		}
		
	}
}
