/*
 * Opens ImageSelectActivity for a single image when the profile upload main image is tapped; edge
 * events are ignored on this screen.
 */
package com.calvivia.android.yg.fragment.activity;

import android.content.Intent;
import android.widget.ImageView;

import com.calvivia.android.yg.view.ImageViewZoom;

class ProfileUploadImageZoomListener implements ImageViewZoom.ZoomListener {

	final ProfileUploadActivity activity;
	
	ProfileUploadImageZoomListener(ProfileUploadActivity profileUploadActivity) {
		this.activity = profileUploadActivity;
	}

	@Override
	public void onTap(ImageView view) {

		Intent intent = new Intent( activity, ImageSelectActivity.class ) ;
		intent.putExtra( "INTENT_MAX_SIZE", 1 );
		// Select position -2 marks the main image here, while the sub-image paths use -1 or a slot
		// index; results return under request code 10001.
		intent.putExtra( "INTENT_SELECT_POSITION", -2 );
		activity.startActivityForResult(intent, 10001 );

	}

	@Override
	public void onEdgeReached(ImageView view, boolean atEdge) {
		
		
		
	}
	
}
