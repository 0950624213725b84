package com.calvivia.android.yg.fragment.activity;

import android.view.View;

import app.info.MediaInfo;

/**
 * Opens the gallery at the tapped image, which carries its MediaInfo in the view tag.
 */
class ProfileImageClickListener implements View.OnClickListener {
    final ProfileDetailActivity activity;

    ProfileImageClickListener(ProfileDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MediaInfo info = (MediaInfo) v.getTag();
        if (info != null) {
            activity.currentPosition = info.getiIndex();
            // With 10 or more images and no more loaded yet, the next page is requested after the
            // last media id instead of opening the viewer now.
            if ((activity.profileInfo.getImageList().size() >= 10) && !activity.moreImagesLoaded) {
                MediaInfo lastItem = activity.profileInfo.getImageList().get(activity.profileInfo.getImageList().size() - 1);
                activity.requestMediaList(lastItem.getMediaId(), 10119);
            } else {
                ProfileDetailActivity.showImageViewer(activity, activity.profileInfo.getImageList());
            }
        }
    }
}
