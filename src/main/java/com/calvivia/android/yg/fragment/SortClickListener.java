/*
 * Handles taps in the sort panel: a backdrop tap closes both panels without reloading, and any
 * other tap sets sortOption, redraws the icons, closes the panel and starts a refresh after 500
 * ms.
 */
package com.calvivia.android.yg.fragment;

import android.view.View;

import com.calvivia.android.yg.R;

class SortClickListener implements View.OnClickListener {

	final FavoriteFragment owner;

	SortClickListener(FavoriteFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v_favorite_pop_up_bg:
			owner.hideSortPanel();
			owner.hideListTypePanel();

			return;

		case R.id.ll_favorite_sort_time_desc:
			owner.sortOption = "1";
			break;

		case R.id.ll_favorite_sort_time_asc:
			owner.sortOption = "2";
			break;

		case R.id.ll_favorite_sort_name_asc:
			owner.sortOption = "3";
			break;

		case R.id.ll_favorite_sort_name_desc:
			owner.sortOption = "4";
			break;

		// An unrecognized view falls back to sort "1".
		default:
			// 기본값 사용
			owner.sortOption = "1";
			break;
		}

		owner.updateSortIcons();
		owner.hideSortPanel();
		owner.startDataLoad(false, true, 500);
	}
}
