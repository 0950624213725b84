package com.calvivia.android.yg.fragment.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calvivia.android.yg.utils.request.RequestSender;

/**
 * Reports the view event, then hands the video URL to any app that can play it.
 */
class MediaPlayClickListener implements View.OnClickListener {
	final MediaListAdapter owner;
	private final String videoUrl;

	MediaPlayClickListener(MediaListAdapter owner, String videoUrl) {
		this.owner = owner;
		this.videoUrl = videoUrl;
	}

	@Override
	public void onClick(View v) {
		
		// 미디어 이벤트 보고
		RequestSender.sendViewMedia(this.owner.context, this.owner.screenName, "MT0002");
		
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
		
		intent.setDataAndType(Uri.parse(this.videoUrl), "video/*");
		this.owner.context.startActivity(intent);
	}
}
