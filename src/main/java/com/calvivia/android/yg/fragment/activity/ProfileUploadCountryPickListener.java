/*
 * Handles a pick in the country list dialog: the adapter item at the tapped row becomes the
 * activity's country and is shown in countryView.
 */
package com.calvivia.android.yg.fragment.activity;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;

class ProfileUploadCountryPickListener implements DialogInterface.OnClickListener {

	final ProfileUploadActivity activity;
	private final ArrayAdapter adapter;
	
	ProfileUploadCountryPickListener(ProfileUploadActivity profileUploadActivity, ArrayAdapter adapter) {
		this.activity = profileUploadActivity;
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		// which is the tapped row index, and the cast expects the adapter's items to be Strings.
		activity.country = (String)adapter.getItem( which );
		activity.countryView.setText(activity.country);
		
	}

}
