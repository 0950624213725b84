/*
 * Keeps the status message counter in step with its input on every edit, showing the length as n /
 * 128.
 */
package com.calvivia.android.yg.fragment.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.calvivia.android.yg.R;

class ProfileEditIntroTextWatcher implements TextWatcher {
    final ProfileEditActivity activity;

    ProfileEditIntroTextWatcher(ProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The counter uses color_004 when the text is empty or exactly 128 characters long, and
        // color_008 for any length from 1 to 127.
        if ((activity.stateMessageInput.getText().toString().length() == 0)
                || (activity.stateMessageInput.getText().toString().length() == 128)) {
            activity.stateMessageCountView.setTextColor(activity.getResources().getColor(R.color.color_004));
        } else {
            activity.stateMessageCountView.setTextColor(activity.getResources().getColor(R.color.color_008));
        }
        activity.stateMessageCountView.setText(String.format("%d / 128", activity.stateMessageInput.getText().toString().length()));
    }
}
