/*
 * Keeps the profile edit description counter in step with descriptionInput on every change. It
 * shows "n / 1,000" and colors the counter color_004 when the text is empty or exactly 1000
 * characters, and color_008 otherwise.
 */
package com.calvivia.android.yg.fragment.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.calvivia.android.yg.R;

class ProfileEditContentWatcher implements TextWatcher {

	final ProfileEditActivity activity;
	
	ProfileEditContentWatcher(ProfileEditActivity profileEditActivity) {
		this.activity = profileEditActivity;
	}
	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
    	// The length comes from the input's current text, not from s; 999 characters gives
    	// color_008 and "999 / 1,000".
    	if( activity.descriptionInput.getText().toString().length() == 0 || activity.descriptionInput.getText().toString().length() == 1000) {
    		activity.descriptionCountView.setTextColor(activity.getResources().getColor(R.color.color_004));
    	} else {
    		activity.descriptionCountView.setTextColor( activity.getResources().getColor( R.color.color_008) );
    	}
    		
    	// At exactly 1000 a literal is used, because %d would print the count without the
    	// thousands separator.
    	if( activity.descriptionInput.getText().toString().length() == 1000) {
    		activity.descriptionCountView.setText( "1,000 / 1,000" );
    	} else {
        	activity.descriptionCountView.setText(  String.format( "%d / 1,000", activity.descriptionInput.getText().toString().length() ) );
    	}
    }
	

}
