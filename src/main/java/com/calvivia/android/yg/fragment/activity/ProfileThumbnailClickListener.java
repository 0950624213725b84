/*
 * Opens the image viewer from the profile thumbnail, starting at position 0, or first fetches more
 * images when paging applies.
 */
package com.calvivia.android.yg.fragment.activity;

import android.view.View;

import app.info.MediaInfo;

import java.util.ArrayList;
import java.util.List;

class ProfileThumbnailClickListener implements View.OnClickListener {
    final ProfileDetailActivity activity;

    ProfileThumbnailClickListener(ProfileDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.currentPosition = 0;
        // Same paging rule as the image listener: with at least 10 images and no more loaded yet,
        // more are fetched first.
        if (activity.profileInfo.getImageList().size() >= 10 && !activity.moreImagesLoaded) {
            MediaInfo lastItem = activity.profileInfo.getImageList().get(activity.profileInfo.getImageList().size() - 1);
            // Request code 10138 tells this reply apart from the one the image listener requests.
            activity.requestMediaList(lastItem.getMediaId(), 10138);
        } else {
            // The viewer list is the thumbnail, wrapped as a MediaInfo with the MT0001 type code,
            // followed by the profile images, so position 0 is the thumbnail; e.g. 3 images give 4
            // entries.
            List<MediaInfo> imageList = new ArrayList<MediaInfo>();
            MediaInfo info = new MediaInfo();
            info.setOriUrl(activity.profileInfo.getThumbUrl());
            info.setMediaType("MT0001");
            imageList.add(info);
            imageList.addAll(activity.profileInfo.getImageList());
            ProfileDetailActivity.showImageViewer(activity, imageList);
        }
    }
}
