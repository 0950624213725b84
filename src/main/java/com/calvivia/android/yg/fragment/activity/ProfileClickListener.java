/*
 * Click listener that passes every click to ProfileDetailActivity.openFilmographyOrLoad, whichever
 * view was clicked.
 */
package com.calvivia.android.yg.fragment.activity;

import android.view.View;

class ProfileClickListener implements View.OnClickListener {

    final ProfileDetailActivity activity;

    ProfileClickListener(ProfileDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openFilmographyOrLoad();
    }
}
