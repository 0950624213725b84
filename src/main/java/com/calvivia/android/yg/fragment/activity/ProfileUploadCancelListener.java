/*
 * Dialog button listener that only dismisses the clicked dialog and leaves the profile upload
 * activity's state untouched.
 */
package com.calvivia.android.yg.fragment.activity;

import android.content.DialogInterface;

class ProfileUploadCancelListener implements DialogInterface.OnClickListener {

	final ProfileUploadActivity activity;
	
	ProfileUploadCancelListener(ProfileUploadActivity profileUploadActivity) {
		this.activity = profileUploadActivity;
	}
	
	@Override
	public void onClick( DialogInterface dialog, int whichButton ) {
	    dialog.dismiss();
	}

}
