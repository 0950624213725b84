/*
 * Finishes the main menu activity when the exit popup closes. The do-not-show-again choice is
 * ignored.
 */
package com.calvivia.android.yg.fragment.activity;

import com.calvivia.android.yg.dialog.EventPopupDialog;

class ExitDialogListener implements EventPopupDialog.EventPopupListener {
	final MainMenuActivity activity;

	ExitDialogListener(MainMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClosed() {
		activity.finish();
	}

	@Override
	public void onDoNotShowAgain() {
	}
}
