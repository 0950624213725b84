/*
 * Enables the input dialog's OK button only while the id field holds a valid entry.
 */
package com.calvivia.android.yg.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.calvivia.android.yg.R;
import com.calvivia.android.yg.utils.TextHelper;

class IdTextWatcher implements TextWatcher {
    final InputDialog dialog;

    IdTextWatcher(InputDialog dialog) {
        this.dialog = dialog;

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Reads the id field itself rather than s. The button becomes active, coloured color_003 with
     * the click listener attached, when the trimmed text is non-empty and
     * TextHelper.validateByType(103, …) accepts the untrimmed text. Otherwise it gets color_009
     * and no listener, so taps do nothing.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 입력값 검증 결과에 따른 버튼 활성화 처리
        if ((dialog.idField.getText().toString().trim().length() > 0) && (TextHelper.validateByType(103, dialog.idField.getText().toString()))) {
            dialog.okButton.setTextColor(dialog.context.getResources().getColor(R.color.color_003));
            dialog.okButton.setOnClickListener(dialog.clickListener);
        } else {
            dialog.okButton.setTextColor(dialog.context.getResources().getColor(R.color.color_009));
            dialog.okButton.setOnClickListener(null);
        }
    }
}
