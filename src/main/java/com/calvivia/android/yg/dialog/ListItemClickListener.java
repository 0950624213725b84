/*
 * Passes one list row's index, code, text and view to the dialog's listener when tapped, then
 * closes the dialog if dismissOnSelect is set.
 */
package com.calvivia.android.yg.dialog;

import android.view.View;

class ListItemClickListener implements View.OnClickListener {
    final ListSelectDialog dialog;
    private final ListSelectDialog.ListItem item;

    ListItemClickListener(ListSelectDialog dialog, ListSelectDialog.ListItem item) {
        this.dialog = dialog;
        this.item = item;
    }

    public void onClick(View v) {
        // A null listener skips the callback but still lets the dialog close.
        if (this.dialog.listener != null) {
            this.dialog.listener.onItemSelected(this.item.index, this.item.code, this.item.text, this.item.view);
        }
        if (this.dialog.dismissOnSelect) {
            this.dialog.dismiss();
        }
    }
}
