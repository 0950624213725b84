/*
 * Routes the two buttons of a DefaultDialog to its listener, then closes the dialog.
 */
package com.calvivia.android.yg.dialog;

import android.view.View;

import com.calvivia.android.yg.R;

class ButtonClickListener implements View.OnClickListener {
    final DefaultDialog dialog;

    ButtonClickListener(DefaultDialog dialog) {
        this.dialog = dialog;

    }

    /**
     * For either button, buttonPressed is set before dismiss so DefaultDialog.dismiss does not
     * report a second onCancel. The listener is called before the dialog closes, and clicks on any
     * other view are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_default_dlg_cancel: {
                dialog.buttonPressed = true;
                if (dialog.listener != null) {
                    dialog.listener.onCancel(dialog.callbackTarget);
                }
                dialog.dismiss();
                break;
            }

            case R.id.btn_default_dlg_ok: {
                dialog.buttonPressed = true;
                if (dialog.listener != null) {
                    dialog.listener.onConfirm(dialog.callbackTarget);
                }
                dialog.dismiss();
                break;
            }

            default:
                break;
        }
    }
}
