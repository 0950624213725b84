package com.calvivia.android.yg.view.pulltozoom.listener;

/**
 * Told by a pull-to-zoom view how far its content has scrolled over the zoom view, as an alpha
 * from 0 (at the top) to 255 (zoom view scrolled out of sight).
 */
public interface ZoomListener
{
	/**
	 * Called on every scroll change, so the same alpha can repeat.
	 */
	public void onZoomChanged(int alpha);
}
