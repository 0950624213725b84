/*
 * Saves the label picked in the sex list dialog: the clicked position selects the adapter item,
 * which is stored in sexLabel and shown in sexView.
 */
package com.calvivia.android.yg.fragment.activity;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;

class ProfileEditSexPickListener implements DialogInterface.OnClickListener {
    final ProfileEditActivity activity;
    private final ArrayAdapter adapter;

    ProfileEditSexPickListener(ProfileEditActivity activity, ArrayAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.sexLabel = (String) adapter.getItem(which);
        activity.sexView.setText(activity.sexLabel);
    }
}
