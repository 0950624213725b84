/*
 * Opens ImagePagerActivity at the tapped image, passing the whole media list so the pager can move
 * between all the images.
 */
package com.calvivia.android.yg.fragment.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ImageListItemClickListener implements AdapterView.OnItemClickListener {
	final ImageListActivity activity;
	
	ImageListItemClickListener(ImageListActivity activity_) {
		activity = activity_;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent imagePagerIntent = new Intent(activity, ImagePagerActivity.class);
		imagePagerIntent.putParcelableArrayListExtra("INTENT_MEDIA_LIST", activity.mediaList);
		imagePagerIntent.putExtra("INTENT_CUR_POSITION", position);
		// The user id is forwarded from this activity's own launch intent, renamed from
		// INTENT_USER_ID to INTENT_MEDIA_USER_ID.
		imagePagerIntent.putExtra("INTENT_MEDIA_USER_ID", activity.getIntent().getStringExtra("INTENT_USER_ID"));
		activity.startActivity(imagePagerIntent);
	}
}
