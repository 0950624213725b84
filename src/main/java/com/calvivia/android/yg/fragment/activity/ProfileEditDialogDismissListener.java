package com.calvivia.android.yg.fragment.activity;

import android.content.DialogInterface;

/**
 * Dialog button listener that dismisses its dialog for whichever button was pressed, with no other
 * effect on the edit screen.
 */
class ProfileEditDialogDismissListener implements DialogInterface.OnClickListener {
    final ProfileEditActivity activity;

    ProfileEditDialogDismissListener(ProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
