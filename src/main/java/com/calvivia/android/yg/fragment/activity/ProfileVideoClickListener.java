/*
 * Plays a profile video from a tapped item whose tag is a MediaInfo, doing nothing when the tag or
 * the video URL is empty.
 */
package com.calvivia.android.yg.fragment.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.info.MediaInfo;
import com.calvivia.android.yg.utils.request.RequestSender;

class ProfileVideoClickListener implements View.OnClickListener {
    final ProfileDetailActivity activity;

    ProfileVideoClickListener(ProfileDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MediaInfo info = (MediaInfo) v.getTag();
        if (info != null) {
            if (!TextUtils.isEmpty(info.getVideoUrl())) {
                RequestSender.sendViewMedia(activity, activity.profileInfo.getUserId(), "MT0002");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(info.getVideoUrl()), "video/*");
                activity.startActivity(intent);
            }
        }
    }
}
