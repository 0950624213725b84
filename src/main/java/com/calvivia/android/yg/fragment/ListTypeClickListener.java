/*
 * Handles taps on the three list-type rows. Each stores its type, 0, 1 or 2, under
 * FAVORITE_LIST_TYPE, reloads the list at once as a refresh, tells the host callback, updates the
 * icons and closes the panel; other views are ignored.
 */
package com.calvivia.android.yg.fragment;

import android.content.Context;
import android.view.View;

import com.calvivia.android.yg.R;

class ListTypeClickListener implements View.OnClickListener {

	final FavoriteFragment owner;

	ListTypeClickListener(FavoriteFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_list_type_all:
			// The type is stored before the reload because requestFavoriteList reads it back from
			// preferences to pick its favType parameter.
			owner.activity.getSharedPreferences("COMMON",
					Context.MODE_PRIVATE).edit()
					.putInt("FAVORITE_LIST_TYPE", 0).commit();
			owner.startDataLoad(false, true, 0); // 즉시 로딩

			if (owner.listTypeCallback != null) {
				owner.listTypeCallback.onListTypeChanged(0);
			}

			owner.updateListTypeIcons();
			owner.hideListTypePanel();
			break;

		case R.id.ll_list_type_actor:
			owner.activity.getSharedPreferences("COMMON",
					Context.MODE_PRIVATE).edit()
					.putInt("FAVORITE_LIST_TYPE", 1).commit();
			owner.startDataLoad(false, true, 0); // 즉시 로딩

			if (owner.listTypeCallback != null) {
				owner.listTypeCallback.onListTypeChanged(1);
			}

			owner.updateListTypeIcons();
			owner.hideListTypePanel();
			break;

		case R.id.ll_list_type_normal:
			owner.activity.getSharedPreferences("COMMON",
					Context.MODE_PRIVATE).edit()
					.putInt("FAVORITE_LIST_TYPE", 2).commit();
			owner.startDataLoad(false, true, 0); // 즉시 로딩

			if (owner.listTypeCallback != null) {
				owner.listTypeCallback.onListTypeChanged(2);
			}

			owner.updateListTypeIcons();
			owner.hideListTypePanel();
			break;

		default:
			break;
		}
	}
}
