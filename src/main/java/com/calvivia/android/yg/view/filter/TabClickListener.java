/*
 * Click handler shared by the three tabs of a TabToggleGroup. It tells the tabs apart by view id,
 * records the clicked one in the group's selectedTab, and restyles all three so that only that tab
 * is filled with the highlight text colour. Clicking the tab that is already selected does
 * nothing. The group commits a choice only when getSelectedValue reads it. Until then,
 * selectPendingTab can restore the last committed tab.
 */
package com.calvivia.android.yg.view.filter;

import android.view.View;

import com.calvivia.android.yg.R;

class TabClickListener implements View.OnClickListener
{
	final TabToggleGroup tabGroup;

	TabClickListener(TabToggleGroup tabGroup)
	{
		this.tabGroup = tabGroup;
	}

	@Override
	public void onClick(View view)
	{
		// tab states: 1 = left, 2 = center, 3 = right
		switch (view.getId())
		{
			case R.id.tv_tab_left:
				// Each case restyles every tab, not just the two that change, so the result is
				// right whichever tab was selected before.
				if (tabGroup.selectedTab != 1)
				{
					tabGroup.selectedTab = 1;
					tabGroup.leftTab.setBackgroundResource(R.drawable.shape_btn_color_008_fill_left_corner);
					tabGroup.leftTab.setTextColor(tabGroup.context.getResources().getColor(R.color.color_023));
					tabGroup.centerTab.setBackgroundResource(R.drawable.shape_btn_color_008_stroke_center);
					tabGroup.centerTab.setTextColor(tabGroup.context.getResources().getColor(R.color.color_008));
					tabGroup.rightTab.setBackgroundResource(R.drawable.shape_btn_color_008_stroke_right_corner);
					tabGroup.rightTab.setTextColor(tabGroup.context.getResources().getColor(R.color.color_008));
				}
				break;
			case R.id.tv_tab_center:
				if (tabGroup.selectedTab != 2)
				{
					// Centre selected: the centre tab gets the fill shape and highlight text, and
					// both side tabs get stroke shapes with the plain colour.
					tabGroup.selectedTab = 2;
					tabGroup.leftTab.setBackgroundResource(R.drawable.shape_btn_color_008_stroke_left_corner);
					tabGroup.leftTab.setTextColor(tabGroup.context.getResources().getColor(R.color.color_008));
					tabGroup.centerTab.setBackgroundResource(R.drawable.shape_btn_color_008_fill_center);
					tabGroup.centerTab.setTextColor(tabGroup.context.getResources().getColor(R.color.color_023));
					tabGroup.rightTab.setBackgroundResource(R.drawable.shape_btn_color_008_stroke_right_corner);
					tabGroup.rightTab.setTextColor(tabGroup.context.getResources().getColor(R.color.color_008));
				}
				break;
			case R.id.tv_tab_right:
				if (tabGroup.selectedTab != 3)
				{
					// Right selected: only the right tab is filled with highlight text.
					tabGroup.selectedTab = 3;
					tabGroup.leftTab.setBackgroundResource(R.drawable.shape_btn_color_008_stroke_left_corner);
					tabGroup.leftTab.setTextColor(tabGroup.context.getResources().getColor(R.color.color_008));
					tabGroup.centerTab.setBackgroundResource(R.drawable.shape_btn_color_008_stroke_center);
					tabGroup.centerTab.setTextColor(tabGroup.context.getResources().getColor(R.color.color_008));
					tabGroup.rightTab.setBackgroundResource(R.drawable.shape_btn_color_008_fill_right_corner);
					tabGroup.rightTab.setTextColor(tabGroup.context.getResources().getColor(R.color.color_023));
				}
				break;
			// Clicks from any other view leave the state and styling untouched.
			default:
				break;
		}
	}
}
