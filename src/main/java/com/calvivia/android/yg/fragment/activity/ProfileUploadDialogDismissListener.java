/*
 * Dialog button listener that only dismisses the clicked dialog, leaving the profile upload
 * activity's fields and views as they are.
 */
package com.calvivia.android.yg.fragment.activity;

import android.content.DialogInterface;

class ProfileUploadDialogDismissListener implements DialogInterface.OnClickListener {

	final ProfileUploadActivity activity;
	
	ProfileUploadDialogDismissListener(ProfileUploadActivity profileUploadActivity) {
		this.activity = profileUploadActivity;
	}

	@Override
	public void onClick( DialogInterface dialog, int whichButton ) {
	    
	    dialog.dismiss();
	    
	}

}
