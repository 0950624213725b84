/*
 * Records the screen size in the private COMMON preferences. It reads the default display's pixel
 * width and height through WindowManager, plus the current height of the root layout, and stores
 * them together with IS_DEFAULT_SIZE_LOAD_NEW set to true.
 */
package com.calvivia.android.yg.fragment.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.calvivia.android.yg.R;

class LoadingDisplayMetricsSaver implements Runnable
{
    final LoadingActivity loadingActivity;

    LoadingDisplayMetricsSaver(LoadingActivity loadingActivity)
    {
        this.loadingActivity = loadingActivity;
    }

    @Override
    public void run()
    {
        SharedPreferences sp = loadingActivity.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager)loadingActivity.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // The root view's getHeight() is 0 until that view has been laid out, so this must run
        // after layout. commit() writes synchronously, so all four values are saved together
        // before run returns.
        sp.edit()
                .putBoolean("IS_DEFAULT_SIZE_LOAD_NEW", true)
                .putInt("DISPLAY_WIDTH", outMetrics.widthPixels)
                .putInt("DISPLAY_HEIGHT", outMetrics.heightPixels)
                .putInt("DISPLAY_LAYOUT_HEIGHT", loadingActivity.findViewById(R.id.ll_root).getHeight())
                .commit();
    }
}
