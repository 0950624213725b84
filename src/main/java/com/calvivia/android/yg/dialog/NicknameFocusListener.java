/*
 * Sets the dialog's input container to color_003 when the watched field gains focus and back to
 * color_008 when it loses focus, matching the other field focus listeners.
 */
package com.calvivia.android.yg.dialog;

import android.view.View;

import com.calvivia.android.yg.R;

class NicknameFocusListener implements View.OnFocusChangeListener {
    final InputDialog dialog;

    NicknameFocusListener(InputDialog dialog) {
        this.dialog = dialog;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.dialog.inputContainer.setBackgroundColor(this.dialog.context.getResources().getColor(R.color.color_003));
        } else {
            this.dialog.inputContainer.setBackgroundColor(this.dialog.context.getResources().getColor(R.color.color_008));
        }
    }
}
