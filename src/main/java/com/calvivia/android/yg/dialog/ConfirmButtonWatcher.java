package com.calvivia.android.yg.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.calvivia.android.yg.R;

class ConfirmButtonWatcher implements TextWatcher {
    final InputDialog dialog;

    ConfirmButtonWatcher(InputDialog dialog) {
        this.dialog = dialog;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Runs on every edit. OK is live only when the trimmed nickname is non-empty and at most
     * maxLength characters, so an all-space entry stays disabled.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (this.dialog.nicknameField.getText().toString().trim().length() > 0 && this.dialog.nicknameField.getText().toString().trim().length() <= this.dialog.maxLength) {
            this.dialog.okButton.setTextColor(this.dialog.context.getResources().getColor(R.color.color_003));
            this.dialog.okButton.setOnClickListener(this.dialog.clickListener);
            return;
        }
        this.dialog.okButton.setTextColor(this.dialog.context.getResources().getColor(R.color.color_009));
        // Clearing the listener, not only recolouring, is what stops a tap submitting invalid
        // text.
        this.dialog.okButton.setOnClickListener(null);
    }

    public void afterTextChanged(Editable s) {
    }
}
