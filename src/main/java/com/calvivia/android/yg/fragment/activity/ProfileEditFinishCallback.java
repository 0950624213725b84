/*
 * Dialog listener that closes the profile edit screen whether the user confirms or cancels,
 * leaving the screen no way to stay open from this dialog.
 */
package com.calvivia.android.yg.fragment.activity;

import com.calvivia.android.yg.dialog.DefaultDialog;

class ProfileEditFinishCallback implements DefaultDialog.DefaultDialogListener {
    final ProfileEditActivity activity;

    ProfileEditFinishCallback(ProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Object userData) {
        activity.finish();
    }

    @Override
    public void onConfirm(Object userData) {
        activity.finish();
    }
}
