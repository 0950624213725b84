package com.calvivia.android.yg.fragment.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.info.MediaInfo;
import com.calvivia.android.yg.utils.request.RequestSender;

/**
 * Play action for pager pages; opens the media's video URL in an external player.
 */
class VideoPlayClickListener implements View.OnClickListener {
	final ImagePagerAdapter owner;
	private final MediaInfo mediaInfo;

	VideoPlayClickListener(ImagePagerAdapter owner, MediaInfo mediaInfo) {
		this.owner = owner;
		this.mediaInfo = mediaInfo;
	}

	@Override
	public void onClick(View v) {
		
		// 미디어 이벤트 보고
		if (this.owner.screenName != null) {
			RequestSender.sendViewMedia(this.owner.context, this.owner.screenName, "MT0002");
		} 
		
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
		
		// getVideoUrl() is read at click time; Uri.parse of null throws.
		intent.setDataAndType(Uri.parse(this.mediaInfo.getVideoUrl()), "video/*");
		this.owner.context.startActivity(intent);
	}

}
