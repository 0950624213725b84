package com.calvivia.android.yg.view.pulltozoom;

import android.view.View;
import android.widget.LinearLayout;

/**
 * A view with a zoom view on top of its content: pulling down at the top enlarges the zoom view,
 * and scrolling is reported to a listener.
 */
public interface PullToZoomView
{
	/**
	 * The listener type the screens implement; the view takes any listener.ZoomListener.
	 */
	public interface ZoomListener extends com.calvivia.android.yg.view.pulltozoom.listener.ZoomListener
	{
	}

	/** Sets the zoom view shown above the content. */
	public void setZoomView(View zoomView);

	/** Sets the content view shown below the zoom view. */
	public void setScrollContentView(View contentView);

	/** Sets the size of the zoom view when it is not pulled. */
	public void setHeaderLayoutParams(LinearLayout.LayoutParams headerParams);

	/**
	 * Takes the listener that is told the scroll alpha, 0 to 255, on each scroll change. Any
	 * listener.ZoomListener is accepted, not only the nested type.
	 */
	public void setZoomListener(com.calvivia.android.yg.view.pulltozoom.listener.ZoomListener listener);
}
