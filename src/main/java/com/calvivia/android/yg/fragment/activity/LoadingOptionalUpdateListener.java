/*
 * Answers the optional-update dialog. Confirming opens the app market and closes the loading
 * screen. Cancelling skips the update and goes on with startup by requesting a token.
 */
package com.calvivia.android.yg.fragment.activity;

import com.calvivia.android.yg.dialog.DefaultDialog;
import com.calvivia.android.yg.utils.ActivityUtils;

class LoadingOptionalUpdateListener implements DefaultDialog.DefaultDialogListener
{
    final LoadingActivity loadingActivity;

    LoadingOptionalUpdateListener(LoadingActivity loadingActivity)
    {
        this.loadingActivity = loadingActivity;
    }

    @Override
    public void onCancel(Object tag)
    {
        loadingActivity.requestToken();
    }

    @Override
    public void onConfirm(Object tag)
    {
        ActivityUtils.moveToMarket(loadingActivity);
        loadingActivity.finish();
    }
}
