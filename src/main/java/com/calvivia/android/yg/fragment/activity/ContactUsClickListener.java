/*
 * One click listener for the contact screen, which dispatches on view id.
 */
package com.calvivia.android.yg.fragment.activity;

import android.view.View;

import com.calvivia.android.yg.R;
import com.calvivia.android.yg.dialog.ListSelectDialog;

class ContactUsClickListener implements View.OnClickListener {
	final ContactUsActivity activity;
	
	ContactUsClickListener(ContactUsActivity activity_) {
		activity = activity_;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens a three-item list whose ids, 0 to 2, are turned into askType codes by
		// ContactUsAskTypeListener.
		case R.id.ll_contact_us_ask_type:
			// 문의 종류 선택
			new ListSelectDialog(activity, new ContactUsAskTypeListener(this))
			.addItem(0, activity.getString(R.string.contact_us_ask_type_casting))
			.addItem(1, activity.getString(R.string.contact_us_ask_type_profile_edit))
			.addItem(2, activity.getString(R.string.contact_us_ask_type_etc))
			.show();
			
			break;
		// The left title icon closes the screen without setting a result.
		case R.id.iv_title_left:
			activity.finish();
			break;
		case R.id.iv_title_opt2:
			activity.sendQuestion();
			break;
		default:
			break;
		}
	}
}
