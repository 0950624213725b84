/*
 * Handles a tap in the full condition list. It flips the tapped item's selected flag, passes the
 * item and its new flag to the bar adapter's updateItem, and redraws the list. If
 * selectedConditions is non-empty while the bar is hidden, it shows the bar again, then refreshes
 * the "all" label.
 */
package com.calvivia.android.yg.view.filter;

import android.view.View;
import android.widget.AdapterView;

class SortItemClickListener implements AdapterView.OnItemClickListener
{
	final SortConditionPanel panel;

	SortItemClickListener(SortConditionPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// position indexes allConditions, the list the condition adapter was built over. The flag
		// is flipped before the adapters are told.
		panel.allConditions.get(position).selected = !panel.allConditions.get(position).selected;

		if (panel.selectedAdapter != null) panel.selectedAdapter.updateItem(panel.allConditions.get(position), panel.allConditions.get(position).selected);
		if (panel.conditionAdapter != null) panel.conditionAdapter.notifyDataSetChanged();
		if (panel.selectedConditions != null && panel.selectedConditions.size() > 0 && panel.selectedList != null && panel.selectedList.getVisibility() == View.GONE)
			panel.selectedList.setVisibility(View.VISIBLE);

		panel.updateEmptyLabel();
	}
}
