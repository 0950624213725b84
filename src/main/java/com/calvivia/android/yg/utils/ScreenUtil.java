/*
 * Screen geometry helpers: dp-to-pixel conversion, screen and status-bar sizes, and conversions
 * between screen coordinates and positions inside a RelativeLayout. cacheViewBitmap snapshots a
 * view and hands it to the application as a top or bottom image placed by its offset from the
 * screen centre. getCenteredPosition goes the other way, turning such an offset back into a
 * top-left position. getViewScale, getScaledPosition and toLayoutPosition work on the layout's
 * area inside its padding.
 */
package com.calvivia.android.yg.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.calvivia.android.yg.YGProjectApplication;
import com.calvivia.android.yg.view.ILImageView;

public class ScreenUtil {
	
	public static int dpToPx(Context context, int dp) {
		// Convert the dps to pixels, based on density scale
		final Resources resources = context.getResources();
		final DisplayMetrics dm = resources.getDisplayMetrics();
		// Multiplies dp by the display density: at density 2.0, 16 dp gives 32 px, and the int
		// cast drops any fraction.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dm);
	}
	
	/**
	 * Uses the top of the window's visible frame as the status bar height.
	 */
	public static int getStatusBarHeight(Window window) {
		Rect rect = new Rect();
		window.getDecorView().getWindowVisibleDisplayFrame(rect);

		return rect.top;
	}
	
	public static int[] getScreenSize(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();

		WindowManager wm = (WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);

		int width = dm.widthPixels;
		int height = dm.heightPixels;
		
		return new int[] {width, height};
	}
	
	/**
	 * Uses the view's drawing cache, so the bitmap comes from the view itself. Returns false when
	 * no cache bitmap could be built.
	 */
	public static boolean cacheViewBitmap(Activity activity, ILImageView view, boolean isBottom) {
		
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap bitmap = view.getDrawingCache();
		
		if(bitmap != null) {
			int[] position = new int[2];
			view.getLocationOnScreen(position);
			
			int statusBarHeight = getStatusBarHeight(activity.getWindow());
			
			int x = position[0] + view.getWidth() / 2;
			// The position is the view centre relative to the screen centre, with half the status
			// bar taken off y. On a 1080x1920 screen, a 200x200 view at (440, 860) with a 60 px
			// status bar gives x = 540 - 540 = 0 and y = 930 - 960 = -30.
			int y = position[1] + view.getHeight() / 2 - statusBarHeight / 2;
			
			DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
			int screenWidth = displayMetrics.widthPixels;
			int screenHeight = displayMetrics.heightPixels;
					
			x = x - (screenWidth / 2);
			y = y - (screenHeight / 2);
			
			YGProjectApplication application = (YGProjectApplication) activity.getApplication();
			if(isBottom) {
				application.showBottomImage(bitmap, x, y);
			} else {
				application.showTopImage(bitmap, x, y);
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Returns the view's width and height as fractions of the layout's size inside its padding, so
	 * a 300 px view in a layout of 640 with 20 px padding on each side gives 0.5.
	 */
	public static float[] getViewScale(View v, RelativeLayout layout) {
		float[] screenSize = new float[2];
		float w = v.getWidth();
		float screenWidth = layout.getWidth() - layout.getPaddingLeft() - layout.getPaddingRight();
		
		float h = v.getHeight();
		float screenHeight = layout.getHeight() - layout.getPaddingTop() - layout.getPaddingBottom();
		
		screenSize[0] = w / screenWidth;
		screenSize[1] = h / screenHeight;
		
		return screenSize;
	}
	
	public static float[] getScaledPosition(RelativeLayout layout, int[] position, float[] scale) {
		float[] scaledSize = new float[2];
		
		// Scales the layout's left and top padding by one minus the scale and adds it to the
		// position, so padding of 20 at scale 0.5 adds 10.
		float wp = layout.getPaddingLeft() * (1.0f - scale[0]);
		float hp = layout.getPaddingTop() * (1.0f - scale[1]);
		
		scaledSize[0] = wp + position[0];
		scaledSize[1] = hp + position[1];
		
		return scaledSize;
	}
	
	/**
	 * Inverse of the centre offset in cacheViewBitmap: the screen centre plus the offset, less
	 * half the view size, plus half the status bar. With the numbers there, an offset of (0, -30)
	 * and a 200x200 view give (440, 860).
	 */
	public static int[] getCenteredPosition(Activity activity, View v, int offsetX, int offsetY) {
		int[] size = new int[2];

		DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
		int width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels;
		
		int centerX = width / 2 + offsetX;
		int centerY = height / 2 + offsetY;

		int statusBarHeight = getStatusBarHeight(activity.getWindow());
		
		int halfWidth = v.getWidth() / 2;
		int halfHeight = v.getHeight() / 2;
		
		size[0] = centerX - halfWidth;
		size[1] = centerY - halfHeight + (statusBarHeight / 2);
		
		return size;
	}
	
	/**
	 * Subtracts the layout's on-screen origin and its left and top padding, so screen point (500,
	 * 800) in a layout at (0, 100) with 16 px padding gives (484, 684).
	 */
	public static int[] toLayoutPosition(RelativeLayout layout, int[] screenPosition) {
		int[] pos = new int[2];
		
		int[] layoutPosition = new int[2];
		layout.getLocationOnScreen(layoutPosition);
		
		int paddingLeft = layout.getPaddingLeft();
		int paddingTop = layout.getPaddingTop();
		
		pos[0] = screenPosition[0] - layoutPosition[0] - paddingLeft;
		pos[1] = screenPosition[1] - layoutPosition[1] - paddingTop;
		
		return pos;
	}
}
