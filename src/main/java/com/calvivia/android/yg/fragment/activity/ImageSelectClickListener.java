/*
 * Handles the selection screen's title buttons. The left one closes the screen without a result,
 * and the right one returns the chosen images and position with RESULT_OK.
 */
package com.calvivia.android.yg.fragment.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calvivia.android.yg.R;

class ImageSelectClickListener implements View.OnClickListener {
	final ImageSelectActivity activity;
	
	ImageSelectClickListener(ImageSelectActivity activity_) {
		activity = activity_;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// With no setResult call, the caller receives RESULT_CANCELED.
		case R.id.iv_title_left:
			activity.finish();
			break;
		case R.id.iv_title_right:
			//선택한 이미지 결과 리턴
			Intent resultIntent = new Intent();
			resultIntent.putStringArrayListExtra("ACTIVITY_RESULT_EXTRA_SELECT_IMAGES", activity.selectedList);
			resultIntent.putExtra("ACTIVITY_RESULT_EXTRA_SELECT_POSITION", activity.selectPosition);
			activity.setResult(Activity.RESULT_OK, resultIntent);
			
			activity.finish();
			break;
		}
	}
}
