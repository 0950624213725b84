/*
 * Takes the name typed in an InputDialog, stores it in the profile upload activity's name and
 * shows it in nameView; cancel does nothing.
 */
package com.calvivia.android.yg.fragment.activity;

import com.calvivia.android.yg.dialog.InputDialog;

class ProfileUploadInputListener implements InputDialog.InputDialogListener {

	final ProfileUploadActivity activity;
	
	ProfileUploadInputListener(ProfileUploadActivity profileUploadActivity) {
		this.activity = profileUploadActivity;
	}
	
	@Override
	public void onCancel() {

	}

	@Override
	public void onInput(String newText) {

		activity.name = newText;
		activity.nameView.setText(activity.name);

	}

}
