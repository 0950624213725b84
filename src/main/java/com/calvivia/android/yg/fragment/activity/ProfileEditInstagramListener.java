/*
 * Handles the Instagram sign-in result for the profile edit screen. On success it copies
 * instagramApp's user name into instagramId and switches the Instagram icon to the linked image.
 * On failure it shows the error text in a short toast.
 */
package com.calvivia.android.yg.fragment.activity;

import android.widget.ImageView;
import android.widget.Toast;

import br.com.dina.oauth.instagram.InstagramApp;

import com.calvivia.android.yg.R;

class ProfileEditInstagramListener implements InstagramApp.OAuthAuthenticationListener {

	final ProfileEditActivity activity;
	
	ProfileEditInstagramListener(ProfileEditActivity profileEditActivity) {
		this.activity = profileEditActivity;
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
