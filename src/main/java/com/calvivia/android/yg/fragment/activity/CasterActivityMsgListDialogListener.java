/*
 * Listens to the message list screen's error dialog: cancelling closes the activity, and
 * confirming does nothing.
 */
package com.calvivia.android.yg.fragment.activity;

import com.calvivia.android.yg.dialog.DefaultDialog;

class CasterActivityMsgListDialogListener implements DefaultDialog.DefaultDialogListener {

    final CasterActivityMsgListActivity activity;

    CasterActivityMsgListDialogListener(CasterActivityMsgListActivity activity) {
        this.activity = activity;
    }

    /**
     * Confirm is left empty, so the screen stays open.
     */
    @Override
    public void onConfirm(Object obj) {
    }

    @Override
    public void onCancel(Object obj) {
        activity.finish();
    }
}
