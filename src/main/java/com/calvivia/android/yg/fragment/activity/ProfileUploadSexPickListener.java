/*
 * Handles a pick in the sex list dialog: the adapter item at the tapped row becomes the activity's
 * sex and is shown in sexView.
 */
package com.calvivia.android.yg.fragment.activity;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;

class ProfileUploadSexPickListener implements DialogInterface.OnClickListener {

	final ProfileUploadActivity activity;
	private final ArrayAdapter adapter;
	
	ProfileUploadSexPickListener(ProfileUploadActivity profileUploadActivity, ArrayAdapter adapter) {
		this.activity = profileUploadActivity;
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		// The cast expects the adapter's items to be Strings.
		activity.sex = (String)adapter.getItem( which );
		activity.sexView.setText(activity.sex);
		
	}

}
