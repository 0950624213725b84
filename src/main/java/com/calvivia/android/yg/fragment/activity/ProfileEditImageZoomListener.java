/*
 * Reacts to the profile edit main image. A tap opens ImageSelectActivity for a single image, and
 * reaching an edge records whether the image changed.
 */
package com.calvivia.android.yg.fragment.activity;

import android.content.Intent;
import android.widget.ImageView;

import com.calvivia.android.yg.view.ImageViewZoom;

class ProfileEditImageZoomListener implements ImageViewZoom.ZoomListener {

	final ProfileEditActivity activity;
	
	ProfileEditImageZoomListener(ProfileEditActivity profileEditActivity) {
		this.activity = profileEditActivity;
	}

	@Override
	public void onTap(ImageView view) {
		
		Intent intent = new Intent( activity, ImageSelectActivity.class ) ;
		intent.putExtra( "INTENT_MAX_SIZE", 1 );
		// Asks for one image with select position -2; the result comes back to the activity under
		// request code 10001.
		intent.putExtra( "INTENT_SELECT_POSITION", -2 );
		activity.startActivityForResult(intent, 10001 );
		
	}

	@Override
	public void onEdgeReached(ImageView view, boolean gapRemains) {
		
		// mainImageChanged is true only when no gap remains at the edge.
		activity.mainImageChanged = !gapRemains;
		
	}
}
