/*
 * Closes the owning activity when the title bar's left icon is tapped. Clicks on any other view
 * are ignored.
 */
package com.calvivia.android.yg.fragment.activity;

import android.view.View;

import com.calvivia.android.yg.R;

class TitleBarClickListener implements View.OnClickListener {
	final BaseActivity activity;

	TitleBarClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			activity.finish();
			break;
		}
	}
}
