/*
 * Answers the forced-update dialog. Confirming opens the app market through ActivityUtils and
 * closes the loading screen, while cancelling only closes it, so neither choice lets startup go
 * on.
 */
package com.calvivia.android.yg.fragment.activity;

import com.calvivia.android.yg.dialog.DefaultDialog;
import com.calvivia.android.yg.utils.ActivityUtils;

/**
 * 기본 대화상자 결과 콜백
 */
class LoadingForcedUpdateListener implements DefaultDialog.DefaultDialogListener
{
    final LoadingActivity loadingActivity;

    LoadingForcedUpdateListener(LoadingActivity loadingActivity)
    {
        this.loadingActivity = loadingActivity;
    }

    @Override
    public void onCancel(Object tag)
    {
        loadingActivity.finish();
    }

    @Override
    public void onConfirm(Object tag)
    {
        ActivityUtils.moveToMarket(loadingActivity);
        loadingActivity.finish();
    }
}
