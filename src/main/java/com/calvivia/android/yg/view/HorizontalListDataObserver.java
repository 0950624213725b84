/*
 * Turns adapter data events into a layout pass on the horizontal list. A change sets dataChanged
 * under the list's lock. An invalidation calls reset first.
 */
package com.calvivia.android.yg.view;

import android.database.DataSetObserver;

class HorizontalListDataObserver extends DataSetObserver
{
	final HorizontialListView listView;

	HorizontalListDataObserver( HorizontialListView listView )
	{
		this.listView = listView;
	}

	public void onChanged()
	{
		// Takes the same lock on the list that the scroll handler uses when it moves nextX.
		synchronized ( this.listView )
		{
			this.listView.dataChanged = true;
		}
		this.listView.invalidate();
		this.listView.requestLayout();
	}

	public void onInvalidated()
	{
		this.listView.reset();
		this.listView.invalidate();
		this.listView.requestLayout();
	}
}
