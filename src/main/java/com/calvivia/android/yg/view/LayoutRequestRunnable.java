/*
 * A Runnable that requests a fresh layout of the horizontal list when it is run, so the request
 * can be deferred.
 */
package com.calvivia.android.yg.view;

class LayoutRequestRunnable implements Runnable
{
	final HorizontialListView listView;

	LayoutRequestRunnable( HorizontialListView listView )
	{
		this.listView = listView;
	}

	public void run()
	{
		this.listView.requestLayout();
	}
}
