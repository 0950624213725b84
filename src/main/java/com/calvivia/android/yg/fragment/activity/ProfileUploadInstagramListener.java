/*
 * Handles the Instagram sign-in result for the profile upload screen. Success copies
 * instagramApp's user name into instagramId and shows the linked Instagram icon. Failure shows the
 * error message in a short toast.
 */
package com.calvivia.android.yg.fragment.activity;

import android.widget.ImageView;
import android.widget.Toast;

import br.com.dina.oauth.instagram.InstagramApp;

import com.calvivia.android.yg.R;

class ProfileUploadInstagramListener implements InstagramApp.OAuthAuthenticationListener {

	final ProfileUploadActivity activity;
	
	ProfileUploadInstagramListener(ProfileUploadActivity profileUploadActivity) {
		this.activity = profileUploadActivity;
	}

	@Override
	public void onSuccess() {
		
		activity.instagramId = activity.instagramApp.getUserName();
		
		ImageView link = (ImageView)activity.findViewById(R.id.iv_sns_instagram);
		link.setImageResource(R.drawable.profile_ico_sns_link);
			
	}

	@Override
	public void onFail(String error) {
		
		Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
		
	}

}
