/*
 * Receives the result of the Facebook "me" request sent by ProfileUploadSessionCallback, and
 * reaches the activity through that callback. When a user comes back, it marks the Facebook icon
 * as linked and stores the graph object's id in facebookId.
 */
package com.calvivia.android.yg.fragment.activity;

import android.widget.ImageView;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;
import com.calvivia.android.yg.R;

import org.json.JSONObject;

class ProfileUploadMeCallback implements Request.GraphUserCallback {

	final ProfileUploadSessionCallback sessionCallback;
	
	ProfileUploadMeCallback(ProfileUploadSessionCallback profileUploadSessionCallback) {
		this.sessionCallback = profileUploadSessionCallback;
	}

	@Override
	public void onCompleted(GraphUser user, Response response) {
		
		if (user != null) {
			
			// The id comes from the raw JSON with optString, which gives an empty string when the
			// key is absent.
			JSONObject json_obj = response.getGraphObject().getInnerJSONObject();
			
			ImageView link = (ImageView)sessionCallback.activity.findViewById(R.id.iv_sns_facebook);
			link.setImageResource(R.drawable.profile_ico_sns_link);
			
			sessionCallback.activity.facebookId = json_obj.optString("id");
			
		}
		
		// The loading dialog shown before the request is dismissed whether or not a user was
		// returned.
		if( sessionCallback.activity.loadingDialog != null && sessionCallback.activity.loadingDialog.isShowing() ) {
			sessionCallback.activity.loadingDialog.dismiss();
		}
		
	}

}
