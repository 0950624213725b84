/*
 * Closes the caster detail screen however its error dialog ends, since both confirm and cancel
 * call finish.
 */
package com.calvivia.android.yg.fragment.activity;

import com.calvivia.android.yg.dialog.DefaultDialog;

class CasterDetailDialogListener implements DefaultDialog.DefaultDialogListener {

    final CasterDetailActivity activity;

    CasterDetailDialogListener(CasterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(Object obj) {
        activity.finish();
    }

    @Override
    public void onCancel(Object obj) {
        activity.finish();
    }
}
