/*
 * Writes the picked birthday into the profile upload activity, as yyyyMMdd in birthday for the
 * save check and as yyyy/MM/dd in birthdayView.
 */
package com.calvivia.android.yg.fragment.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class ProfileUploadDateSetListener implements DatePickerDialog.OnDateSetListener {

	final ProfileUploadActivity activity;
	
	ProfileUploadDateSetListener(ProfileUploadActivity profileUploadActivity) {
		this.activity = profileUploadActivity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		    	
    	// Adding 1 turns the zero-based month into 1–12, which the birthday row's parse reverses
    	// by subtracting 1.
    	activity.birthday = String.format("%04d%02d%02d", year, monthOfYear + 1, dayOfMonth);
	    activity.birthdayView.setText(String.format("%04d/%02d/%02d", year, monthOfYear + 1, dayOfMonth));
	    
	}

}
