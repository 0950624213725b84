/*
 * Starts the enter animation for each item from the position of the application's top image, then
 * removes that image. It does nothing when selectedResId is 0.
 */
package com.calvivia.android.yg.fragment.activity;

import com.calvivia.android.yg.YGProjectApplication;
import com.calvivia.android.yg.utils.ScreenUtil;

class ImageMotionRunnable implements Runnable {
	final ImageMotionActivity activity;
	
	ImageMotionRunnable(ImageMotionActivity activity_) {
		activity = activity_;
	}

	@Override
	public void run() {
		if (activity.selectedResId != 0) {
			YGProjectApplication app = (YGProjectApplication)activity.getApplication();
			int x = app.layoutParams.x, y = app.layoutParams.y;
			activity.fadeBackground(true);
			
			for (int i = 0; i < activity.itemCount; i++) {
				// app.topImage is read on each pass, so removeTopImage has to wait until after the
				// loop.
				int[] centerPos = ScreenUtil.getCenteredPosition(activity, app.topImage, x, y);
				
				//상대적인 포지션 구함
				int[] relativePos = ScreenUtil.toLayoutPosition(activity.itemViews[i], centerPos);
				activity.runEnterAnimation(app, relativePos, i);
			}
			
			app.removeTopImage();
		}
	}
}
