/*
 * On any touch of the condition list, stops the enclosing scroll view from intercepting the
 * gesture, so the inner list can scroll. Returning false keeps the list's normal touch handling.
 */
package com.calvivia.android.yg.view.filter;

import android.view.MotionEvent;
import android.view.View;

class ListTouchListener implements View.OnTouchListener
{
	final SortConditionPanel panel;

	ListTouchListener(SortConditionPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent)
	{
		panel.scrollView.requestDisallowInterceptTouchEvent(true);
		return false;
	}
}
