/*
 * Cancel button for the e-mail confirmation screen: it calls LogInActivity.ensureLoggedIn, then
 * closes the screen with RESULT_CANCELED.
 */
package com.calvivia.android.yg.fragment.activity;

import android.app.Activity;
import android.view.View;

class ConfirmEmailCancelListener implements View.OnClickListener {
	final ConfirmEmailActivity activity;
	
	ConfirmEmailCancelListener(ConfirmEmailActivity activity_) {
		activity = activity_;
	}

	@Override
	public void onClick(View v) {
		LogInActivity.ensureLoggedIn(activity);
		
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
