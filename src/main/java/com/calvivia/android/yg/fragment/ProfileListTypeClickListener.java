/*
 * Switches the list between its three types from the type popup. Each branch sets listType before
 * loadData, because requestList reads it to choose the request. It then saves the choice for
 * initViews, starts a refresh, tells the host, redraws the checkmarks and closes the popup.
 */
package com.calvivia.android.yg.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.calvivia.android.yg.R;

class ProfileListTypeClickListener implements View.OnClickListener {
	
	final ProfileListFragment owner;
	
	ProfileListTypeClickListener(ProfileListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_list_type_actor:
		{
			SharedPreferences sp = owner.activity.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
			
			owner.listType = 0;
			
			// commit writes synchronously, so the choice is stored before the refresh starts.
			sp.edit().putInt("MAIN_LIST_TYPE", 0).commit();
			
			// No placeholder is shown; the old rows stay until the first reply for the new type
			// replaces them.
			owner.loadData(false, true, 0);
			
			if (owner.listEventListener != null) {
				owner.listEventListener.onListTypeChanged(owner.listType);
			}
			
			owner.updateTypeUi();
			owner.hideTypePopup();
			break;
		}
		case R.id.ll_list_type_caster:
		{
			SharedPreferences sp = owner.activity.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
			
			owner.listType = 1;
			
			sp.edit().putInt("MAIN_LIST_TYPE", 1).commit();
			
			owner.loadData(false, true, 0);
			
			if (owner.listEventListener != null) {
				owner.listEventListener.onListTypeChanged(owner.listType);
			}
			
			owner.updateTypeUi();
			owner.hideTypePopup();
			break;
		}
		case R.id.ll_list_type_normal:
		{
			SharedPreferences sp = owner.activity.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
			
			owner.listType = 2;
			
			sp.edit().putInt("MAIN_LIST_TYPE", 2).commit();
			
			owner.loadData(false, true, 0);
			
			if (owner.listEventListener != null) {
				owner.listEventListener.onListTypeChanged(owner.listType);
			}
			
			owner.updateTypeUi();
			owner.hideTypePopup();
			break;
		}
		}
	}
}
