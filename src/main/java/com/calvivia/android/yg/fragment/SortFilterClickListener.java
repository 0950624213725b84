/*
 * Handles every tap in the sort popup. The tabs and sort rows only change the drafts and redraw.
 * Apply copies the drafts to the applied fields, closes the popup and refreshes after 500 ms, and
 * a tap on the background closes both popups.
 */
package com.calvivia.android.yg.fragment;

import android.view.View;

import com.calvivia.android.yg.R;

class SortFilterClickListener implements View.OnClickListener {
	
	final ProfileListFragment owner;
	
	SortFilterClickListener(ProfileListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_tab_left:
		{
			owner.genderFilter = "";
			break;
		}
		case R.id.tv_tab_center:
		{
			owner.genderFilter = "1";
			break;
		}
		case R.id.tv_tab_right:
		{
			owner.genderFilter = "2";
			break;
		}
		case R.id.ll_list_sort_time_random:
		{
			owner.sortOrder = "0";
			break;
		}
		case R.id.ll_list_sort_time_desc:
		{
			owner.sortOrder = "1";
			break;
		}
		case R.id.ll_list_sort_time_asc:
		{
			owner.sortOrder = "2";
			break;
		}
		case R.id.ll_list_sort_name_asc:
		{
			owner.sortOrder = "3";
			break;
		}
		case R.id.ll_list_sort_name_desc:
		{
			owner.sortOrder = "4";
			break;
		}
		case R.id.btn_apply:
		{
			owner.appliedSortOrder = owner.sortOrder;
			owner.appliedGenderFilter = owner.genderFilter;
			
			owner.hideSortPopup();
			
			owner.loadData(false, true, 500);
			
			// Returns early and skips updateSortUi; the hide animation's listener redraws once the
			// popup has slid out.
			return;
		}
		case R.id.v_list_pop_up_bg:
		{
			owner.hideSortPopup();
			owner.hideTypePopup();
			return;
		}
		// Any other id resets both drafts to their defaults, "0" and empty.
		default:
		{
			owner.sortOrder = "0";
			owner.genderFilter = "";
			break;
		}
		}
		
		owner.updateSortUi();
	}
}
