/*
 * Opens the profile detail screen for the user id that SearchHomeHeader stores as each thumbnail's
 * tag.
 */
package com.calvivia.android.yg.view.custom;

import android.text.TextUtils;
import android.view.View;

import com.calvivia.android.yg.fragment.activity.ProfileDetailActivity;

class HeaderClickListener implements View.OnClickListener {

	final SearchHomeHeader header;
	
	HeaderClickListener(SearchHomeHeader header) {
		this.header = header;
	}
	
	@Override
	public void onClick(View v) {
		String userId = (String) v.getTag();
		
		// A null or empty tag is ignored.
		if (!TextUtils.isEmpty(userId)) {
			ProfileDetailActivity.launch(header.context, userId);
		}
	}
}
