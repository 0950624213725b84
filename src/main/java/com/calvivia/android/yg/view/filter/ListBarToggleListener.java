/*
 * Click handler for a panel's action bar. It shows the condition list bar when it is hidden, and
 * otherwise sets it GONE, which also frees its layout space.
 */
package com.calvivia.android.yg.view.filter;

import android.view.View;

class ListBarToggleListener implements View.OnClickListener
{
	final SortConditionPanel panel;

	ListBarToggleListener(SortConditionPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void onClick(View view)
	{
		if (panel.listBar.getVisibility() == View.VISIBLE) panel.listBar.setVisibility(View.GONE);
		else panel.listBar.setVisibility(View.VISIBLE);
	}
}
