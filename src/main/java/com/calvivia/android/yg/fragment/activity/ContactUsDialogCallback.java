/*
 * Dialog listener that closes the contact screen with RESULT_OK when confirmed; cancelling leaves
 * the screen open.
 */
package com.calvivia.android.yg.fragment.activity;

import android.app.Activity;

import com.calvivia.android.yg.dialog.DefaultDialog;

class ContactUsDialogCallback implements DefaultDialog.DefaultDialogListener {
	final ContactUsActivity activity;
	
	ContactUsDialogCallback(ContactUsActivity activity_) {
		activity = activity_;
	}

	@Override
	public void onCancel(Object returnObj) { }

	@Override
	public void onConfirm(Object returnObj) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
