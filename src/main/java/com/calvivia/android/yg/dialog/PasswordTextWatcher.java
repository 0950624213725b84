/*
 * Enables the input dialog's OK button only while the password has an accepted length.
 */
package com.calvivia.android.yg.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.calvivia.android.yg.R;

class PasswordTextWatcher implements TextWatcher {
    final InputDialog dialog;

    PasswordTextWatcher(InputDialog dialog) {
        this.dialog = dialog;

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Accepts a trimmed length from 6 to 16 inclusive. "abc12" (5) leaves OK inactive, "abc123"
     * (6) activates it, and a 17-character entry deactivates it. Spaces at either end do not
     * count, though the click listener passes the password untrimmed.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if ((dialog.passwordField.getText().toString().trim().length() > 5) && (dialog.passwordField.getText().toString().trim().length() < 17)) {
            dialog.okButton.setTextColor(dialog.context.getResources().getColor(R.color.color_003));
            dialog.okButton.setOnClickListener(dialog.clickListener);
        } else {
            dialog.okButton.setTextColor(dialog.context.getResources().getColor(R.color.color_009));
            dialog.okButton.setOnClickListener(null);
        }
    }
}
