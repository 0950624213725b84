/*
 * Holds process-wide setup and shared state. onCreate configures the image loader singleton,
 * creates the empty QnA list and builds the ad manager. The show and remove methods place bitmaps
 * in overlay windows added straight to the window manager. Both show methods share the
 * windowManager and layoutParams fields, so each show call replaces them, and removeTopImage
 * relies on the manager stored by an earlier show call.
 */
package com.calvivia.android.yg;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.calvivia.android.ad.AdCallbacks;
import com.calvivia.android.ad.AdConfig;
import app.info.QnAInfo;
import com.calvivia.android.yg.utils.DeviceInfo;

import java.io.File;
import java.util.ArrayList;

public class YGProjectApplication extends Application {

    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public ImageView topImage = null;
    public ImageView bottomImage = null;

    private AdCallbacks adManager;

    public ArrayList<QnAInfo> qnaList;

    /**
     * Must run before the shared loader displays anything, which onCreate arranges. It allows 32
     * loader threads at priority 3, names disk cache files by the MD5 of the URI, caps the disk
     * cache at 100 * 1024 * 1024 = 104,857,600 bytes, and runs queued tasks first in, first out.
     */
    public static void initImageLoader(Context cntxt) {
        // Initialize image loader
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(cntxt);
        builder.threadPriority(3);
        builder.threadPoolSize(32);
        builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        builder.diskCacheSize(100 * 1024 * 1024);
        builder.tasksProcessingOrder(QueueProcessingType.FIFO);
        ImageLoader imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration config = builder.build();
        imageLoader.init(config);
    }

    /**
     * Removes only the top overlay and clears the field, so a second call does nothing;
     * windowManager was set by showTopImage.
     */
    public void removeTopImage() {
        if (topImage != null) {
            windowManager.removeView(topImage);
            topImage = null;
        }
    }

    /**
     * Adds a new window on each call without removing an earlier top image. It overwrites the
     * shared layoutParams and windowManager fields that showBottomImage also writes.
     */
    public void showTopImage(Bitmap bitmap, int x, int y) {
        topImage = new ImageView(getApplicationContext());
        topImage.setImageBitmap(bitmap);

        // The first two arguments request wrap-content width and height; x and y then place
        // the window.
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, PixelFormat.TRANSLUCENT);
        layoutParams.x = x;
        layoutParams.y = y;
        windowManager = (WindowManager) getSystemService(Activity.WINDOW_SERVICE);
        windowManager.addView(topImage, layoutParams);
    }

    public AdCallbacks getAdManager() {
        return adManager;
    }

    /**
     * Uses the same window setup as showTopImage but stores the view in bottomImage.
     */
    public void showBottomImage(Bitmap bitmap, int x, int y) {
        bottomImage = new ImageView(getApplicationContext());
        bottomImage.setImageBitmap(bitmap);
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, PixelFormat.TRANSLUCENT);
        layoutParams.x = x;
        layoutParams.y = y;

        windowManager = (WindowManager) getSystemService(Activity.WINDOW_SERVICE);
        windowManager.addView(bottomImage, layoutParams);
    }

    /**
     * Builds the ad configuration from telephony data and app info and starts a new AdCallbacks
     * with it; getAdManager returns null until this has run.
     */
    public void initAds() {
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        String cachePath = "";

        try {
            if (this.getCacheDir() == null) {
                cachePath = this.getCacheDir().getPath();
            } else {
                cachePath = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? this.getCacheDir().getAbsolutePath() : this.getCacheDir().getPath();
            }
        } catch (Exception e) {

        }

        // The ad cache folder sits inside the cache directory. For example, a cache path of
        // /data/data/pkg/cache gives /data/data/pkg/cache/Advertise. If the lookup above threw,
        // cachePath stays empty and the result is just the separator plus Advertise.
        String adPath = cachePath + File.separatorChar + "Advertise";
        // Country codes from the SIM and the network are upper-cased, e.g. kr becomes KR.
        AdConfig adConfig = new AdConfig("ACT0008", telephonyManager.getDeviceId(), "", telephonyManager.getSimCountryIso().toUpperCase(), telephonyManager.getNetworkCountryIso().toUpperCase(), DeviceInfo.getVersionName(this), Build.VERSION.RELEASE, "LT0001", Build.MODEL, adPath, -1L, -1L, -1L);

        this.adManager = new AdCallbacks();
        this.adManager.init(this, adConfig);

    }

    /**
     * Runs once per process before any activity starts; afterwards qnaList is an empty, non-null
     * list and the ad manager exists.
     */
    public void onCreate() {
        super.onCreate();

        // registerActivityLifecycleCallbacks exists only from API level 14, hence the version
        // check; one tracker object serves both registrations.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            YGProjectApplication.LifecycleTracker tracker = new YGProjectApplication.LifecycleTracker();
            this.registerComponentCallbacks(tracker);
            this.registerActivityLifecycleCallbacks(tracker);

        }

        YGProjectApplication.initImageLoader(this.getApplicationContext());
        this.qnaList = new ArrayList<QnAInfo>();
        this.initAds();

    }

    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Receives both activity lifecycle callbacks and memory and configuration callbacks through
     * one object registered in onCreate.
     */
    private class LifecycleTracker implements ActivityLifecycleCallbacks, ComponentCallbacks2 {

        private LifecycleTracker() {
        }

        @Override
        public void onTrimMemory(int level) {

        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {

        }

        @Override
        public void onLowMemory() {

        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }
}
