/*
 * Handles the menu for one sub image slot, given its index. The first item opens the image picker
 * to replace that slot; any other item clears the slot and compacts the list.
 */
package com.calvivia.android.yg.fragment.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import app.info.EditImgInfo;

import java.util.ArrayList;
import java.util.List;

class ProfileEditImageDialogListener implements DialogInterface.OnClickListener {
    final ProfileEditActivity activity;
    private final int index;

    ProfileEditImageDialogListener(ProfileEditActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) { // 앨범에서 이미지 선택
            Intent i = new Intent(activity, ImageSelectActivity.class);
            i.putExtra("INTENT_MAX_SIZE", 1);
            i.putExtra("INTENT_SELECT_POSITION", index);
            activity.startActivityForResult(i, 10001);
        } else { // 사진 삭제
            // A removed image that already had a media id is queued in deletedMediaIds; an empty
            // placeholder keeps the index valid before compacting.
            EditImgInfo info = activity.subImages.remove(index);
            if (!TextUtils.isEmpty(info.getMediaId())) {
                activity.deletedMediaIds.add(info.getMediaId());
            }
            activity.subImages.add(index, new EditImgInfo());
            // Filled slots move to the front and the list is padded with empties back to 10; e.g.
            // with slots 0 to 3 filled, deleting 1 leaves 0, 2 and 3 followed by seven empties.
            List<EditImgInfo> images = new ArrayList<EditImgInfo>();
            for (int i = 0; i < activity.subImages.size(); i++) {
                if (!TextUtils.isEmpty(activity.subImages.get(i).getOriUrl())) {
                    images.add(activity.subImages.get(i));
                }
            }
            int emptyCount = 10 - images.size();
            for (int i = 0; i < emptyCount; i++) {
                images.add(new EditImgInfo());
            }
            activity.subImages.clear();
            activity.subImages.addAll(images);
            activity.refreshImages();
        }
    }
}
