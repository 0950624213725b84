/*
 * Turns the choice made in the inquiry type dialog into the activity's askType code.
 */
package com.calvivia.android.yg.fragment.activity;

import android.view.View;

import com.calvivia.android.yg.dialog.ListSelectDialog;

class ContactUsAskTypeListener implements ListSelectDialog.ItemSelectListener {
	final ContactUsClickListener parent;
	
	ContactUsAskTypeListener(ContactUsClickListener parent_) {
		parent = parent_;
	}

	@Override
	public void onItemSelected(int index, int itemId, String itemStr, View itemView) {
		// Item ids 0, 1 and 2 match those added in ContactUsClickListener; any other id leaves
		// askType unchanged, though the label is still refreshed.
		switch (itemId) {
		case 0:
			parent.activity.askType = "IT0001";
			break;
		case 1:
			parent.activity.askType = "IT0002";
			break;
		case 2:
			parent.activity.askType = "IT0003";
			break;
		default:
			break;
		}
		
		parent.activity.updateAskTypeText();
	}
}
