/*
 * Dialog listener for MyAccountActivity that finishes the activity only on confirm; cancelling
 * leaves the screen open because onCancel does nothing.
 */
package com.calvivia.android.yg.fragment.activity;

import com.calvivia.android.yg.dialog.DefaultDialog;

class FinishOnConfirmListener implements DefaultDialog.DefaultDialogListener {

    final MyAccountActivity activity;

    FinishOnConfirmListener(MyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Object obj) {
    }

    @Override
    public void onConfirm(Object obj) {
        activity.finish();
    }
}
