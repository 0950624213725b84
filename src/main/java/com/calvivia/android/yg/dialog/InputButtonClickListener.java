/*
 * Handles the OK and cancel buttons of an InputDialog, passing the entered text or the
 * cancellation to its listener before closing.
 */
package com.calvivia.android.yg.dialog;

import android.view.View;

import com.calvivia.android.yg.R;

class InputButtonClickListener implements View.OnClickListener {
    final InputDialog dialog;

    InputButtonClickListener(InputDialog dialog) {
        this.dialog = dialog;

    }

    /**
     * OK is wired only while a text watcher accepts the input, so onInput receives text that
     * passed that watcher's check.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_default_dlg_cancel: {
                if (dialog.listener != null) {
                    dialog.listener.onCancel();
                }
                dialog.dismiss();
                break;
            }

            case R.id.btn_default_dlg_ok: {
                if (dialog.listener != null) {
                    String input;
                    // Id and password are passed as typed, while the nickname is trimmed, e.g. "
                    // kim " arrives as "kim".
                    if (dialog.inputType == 1) {
                        // 아이디가 입력된경우
                        input = dialog.idField.getText().toString();
                    } else if (dialog.inputType == 2) {
                        // 비밀번호가 입력된경우
                        input = dialog.passwordField.getText().toString();
                    } else {
                        // 닉네임이 입력된경우
                        input = dialog.nicknameField.getText().toString().trim();
                    }
                    dialog.listener.onInput(input);
                }
                dialog.dismiss();
                break;
            }

            default:
                break;
        }
    }
}
