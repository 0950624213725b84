/*
 * Measures horizontal drag on the popularity row's scroll view through the adapter's touchStartX,
 * where -1 means no gesture. The first down or move stores the start x, and once the finger is
 * more than 10 pixels away swipe refresh is turned off until up or cancel resets both.
 */
package com.calvivia.android.yg.fragment.adapter;

import android.view.MotionEvent;
import android.view.View;

// Disables pull-to-refresh while the popularity row is scrolled horizontally.
class ScrollTouchListener implements View.OnTouchListener {
	final ProfileListAdapter adapter;

	ScrollTouchListener(ProfileListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN :
		case MotionEvent.ACTION_MOVE :
			if(adapter.touchStartX == -1) {
				adapter.touchStartX = event.getX();
			}
			if(adapter.swipeRefresh != null) {
				if(Math.abs(adapter.touchStartX - event.getX()) > 10) {
					adapter.swipeRefresh.setEnabled(false);
				}
			}
			break;
			
		case MotionEvent.ACTION_UP :
		case MotionEvent.ACTION_CANCEL :
			adapter.touchStartX = -1;
			if(adapter.swipeRefresh != null) {
				adapter.swipeRefresh.setEnabled(true);
			}
			break;
		}
		// Returning false leaves the event to the scroll view, so it still scrolls.
		return false;
	}
}
