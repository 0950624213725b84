/*
 * Updates the state message counter as stateMessageEdit changes. It shows "n / 128" and colors the
 * counter color_004 at 0 or 128 characters and color_008 otherwise.
 */
package com.calvivia.android.yg.fragment.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.calvivia.android.yg.R;

class ProfileUploadIntroWatcher implements TextWatcher {

	final ProfileUploadActivity activity;
	
	ProfileUploadIntroWatcher(ProfileUploadActivity profileUploadActivity) {
		this.activity = profileUploadActivity;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		if( activity.stateMessageEdit.getText().toString().length() == 0 || activity.stateMessageEdit.getText().toString().length() == 128 ) {
			activity.stateMessageLengthView.setTextColor(activity.getResources().getColor(R.color.color_004));
		} else {
			activity.stateMessageLengthView.setTextColor(activity.getResources().getColor(R.color.color_008));
		}
		
		// No separator case is needed at the 128 limit; 40 characters shows "40 / 128".
		activity.stateMessageLengthView.setText( String.format( "%d / 128", activity.stateMessageEdit.getText().toString().length() ) );
		
	}

}
