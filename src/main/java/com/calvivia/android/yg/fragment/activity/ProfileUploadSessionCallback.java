/*
 * Reacts to Facebook session changes on the profile upload screen. Once the session is open and
 * the activity is active, it shows the loading dialog and sends an async "me" request, which
 * ProfileUploadMeCallback handles.
 */
package com.calvivia.android.yg.fragment.activity;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;

class ProfileUploadSessionCallback implements Session.StatusCallback {

	final ProfileUploadActivity activity;
	
	ProfileUploadSessionCallback(ProfileUploadActivity profileUploadActivity) {
		this.activity = profileUploadActivity;
	}

	@Override
	public void call( Session session, SessionState state, Exception exception ) {
		
		if( session.isOpened() ) {

			// Nothing is shown or requested while isActive is false.
			if( activity.isActive ) {
				
				activity.loadingDialog.show();
				
				Request.executeBatchAsync( Request.newMeRequest( session, new ProfileUploadMeCallback( this ) ) );
				
			}
			
		}
		
	}
	
}
