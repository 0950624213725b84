/*
 * Dialog listener that closes ProfileDetailActivity whichever button the user picks, so the screen
 * never stays open behind the dismissed dialog.
 */
package com.calvivia.android.yg.fragment.activity;

import com.calvivia.android.yg.dialog.DefaultDialog;

class FinishDialogListener implements DefaultDialog.DefaultDialogListener {

    final ProfileDetailActivity activity;

    FinishDialogListener(ProfileDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Object args) {
        activity.finish();
    }

    @Override
    public void onConfirm(Object args) {
        activity.finish();
    }
}
