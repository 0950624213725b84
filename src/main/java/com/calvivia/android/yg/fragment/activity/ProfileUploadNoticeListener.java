/*
 * Dialog button listener that only dismisses the notice dialog and changes nothing on the profile
 * upload activity.
 */
package com.calvivia.android.yg.fragment.activity;

import android.content.DialogInterface;

class ProfileUploadNoticeListener implements DialogInterface.OnClickListener {

	final ProfileUploadActivity activity;
	
	ProfileUploadNoticeListener(ProfileUploadActivity profileUploadActivity) {
		this.activity = profileUploadActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		dialog.dismiss();
		
	}

}
