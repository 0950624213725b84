/*
 * Takes the name typed in an InputDialog, stores it in the profile edit activity's name and shows
 * it in nameView; cancel does nothing.
 */
package com.calvivia.android.yg.fragment.activity;

import com.calvivia.android.yg.dialog.InputDialog;

class ProfileEditInputListener implements InputDialog.InputDialogListener {

	final ProfileEditActivity activity;
	
	ProfileEditInputListener(ProfileEditActivity profileEditActivity) {
		this.activity = profileEditActivity;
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
