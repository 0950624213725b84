/*
 * Keeps the description length counter on the profile upload screen in step with descEdit. It
 * colors the counter color_004 at 0 or exactly 1000 characters and color_008 in between.
 */
package com.calvivia.android.yg.fragment.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.calvivia.android.yg.R;

class ProfileUploadContentWatcher implements TextWatcher {

	final ProfileUploadActivity activity;
	
	ProfileUploadContentWatcher(ProfileUploadActivity profileUploadActivity) {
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

		
		// The length is read from descEdit itself rather than from s.
		if( activity.descEdit.getText().toString().length() == 0 || activity.descEdit.getText().toString().length() == 1000 ) {
			
			activity.descLengthView.setTextColor(activity.getResources().getColor(R.color.color_004));
			
		} else {
			
			activity.descLengthView.setTextColor( activity.getResources().getColor( R.color.color_008) );
			
		}
			
		
		if( activity.descEdit.getText().toString().length() == 1000 ) {
			
			// 1000 characters shows "1,000 / 1,000" with the separator; 250 characters shows "250
			// / 1,000" through the format branch.
			activity.descLengthView.setText( "1,000 / 1,000" );
			
		} else {
			
			activity.descLengthView.setText(  String.format( "%d / 1,000", activity.descEdit.getText().toString().length() ) );
			
		}
		
	}

}
