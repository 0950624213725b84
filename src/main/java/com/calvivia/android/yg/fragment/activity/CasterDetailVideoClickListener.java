package com.calvivia.android.yg.fragment.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.info.MediaInfo;

class CasterDetailVideoClickListener implements View.OnClickListener {

    final CasterDetailActivity activity;

    CasterDetailVideoClickListener(CasterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MediaInfo mi = (MediaInfo) v.getTag();
        // Cells with no MediaInfo tag or an empty URL are ignored, so no intent carries a blank
        // Uri.
        if (mi != null && !TextUtils.isEmpty(mi.getVideoUrl())) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // setDataAndType is needed because setData and setType each clear the other.
            intent.setDataAndType(Uri.parse(mi.getVideoUrl()), "video/*");
            activity.startActivity(intent);
        }
    }
}
