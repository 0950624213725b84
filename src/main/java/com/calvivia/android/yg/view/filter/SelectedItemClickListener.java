/*
 * Handles a tap on an item in the selected-conditions bar. It unchecks the matching label in the
 * full condition list and passes the item to the bar adapter's updateItem with false. If
 * selectedConditions is then empty while the bar is showing, it hides the bar. Finally it
 * refreshes the "all" label.
 */
package com.calvivia.android.yg.view.filter;

import android.view.View;
import android.widget.AdapterView;

class SelectedItemClickListener implements AdapterView.OnItemClickListener
{
	final SortConditionPanel panel;

	SelectedItemClickListener(SortConditionPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// position indexes selectedConditions, the list the bar adapter was built over. Both
		// lookups read the item before updateItem runs.
		if (panel.conditionAdapter != null) panel.conditionAdapter.setItemChecked(panel.selectedConditions.get(position).label, false);
		if (panel.selectedAdapter != null) panel.selectedAdapter.updateItem(panel.selectedConditions.get(position), false);
		if (panel.selectedConditions != null && panel.selectedConditions.size() == 0 && panel.selectedList != null && panel.selectedList.getVisibility() == View.VISIBLE)
			panel.selectedList.setVisibility(View.GONE);

		panel.updateEmptyLabel();
	}
}
