/*
 * Stores the picked date on the profile edit activity, as yyyyMMdd in birthday and as yyyy/MM/dd
 * in birthdayView.
 */
package com.calvivia.android.yg.fragment.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class ProfileEditDateSetListener implements DatePickerDialog.OnDateSetListener {

	final ProfileEditActivity activity;
	
	ProfileEditDateSetListener(ProfileEditActivity profileEditActivity) {
		this.activity = profileEditActivity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		
		// monthOfYear is zero-based, so 1 is added; 1990, 0, 5 becomes "19900105".
		activity.birthday = String.format("%04d%02d%02d", year, monthOfYear + 1, dayOfMonth );
		activity.birthdayView.setText(String.format("%04d/%02d/%02d", year, monthOfYear + 1, dayOfMonth ));
		
	}

}
