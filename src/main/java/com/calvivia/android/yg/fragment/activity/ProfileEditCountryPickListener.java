package com.calvivia.android.yg.fragment.activity;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;

/**
 * Stores the country chosen in a list dialog: the clicked position indexes the adapter that fed
 * the list, and the item is saved on the activity and shown in its country view.
 */
class ProfileEditCountryPickListener implements DialogInterface.OnClickListener {
    final ProfileEditActivity activity;
    private final ArrayAdapter adapter;

    ProfileEditCountryPickListener(ProfileEditActivity activity, ArrayAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.country = (String) adapter.getItem(which);
        activity.countryView.setText(activity.country);
    }
}
