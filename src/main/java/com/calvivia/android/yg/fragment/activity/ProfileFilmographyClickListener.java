/*
 * Handles taps in the filmography section. The more link asks the activity to open or load the
 * full list, and any tagged entry opens a web search for its work name.
 */
package com.calvivia.android.yg.fragment.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calvivia.android.yg.R;
import app.info.FilmographyInfo;

class ProfileFilmographyClickListener implements View.OnClickListener {
    final ProfileDetailActivity activity;

    ProfileFilmographyClickListener(ProfileDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_profile_detail_history_list_more:
                activity.openFilmographyOrLoad();
                break;
            default:
                FilmographyInfo info = (FilmographyInfo) v.getTag();
                if (info != null) {
                    // Uri.encode escapes the title for the query, e.g. a space in a title becomes
                    // %20.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("http://google.com/search?q=%s", Uri.encode(info.getWorkName()))));
                    activity.startActivity(intent);
                }
                break;
        }
    }
}
