/*
 * Closes the recommended-caster dialog when its close button is tapped; clicks on any other view
 * are ignored.
 */
package com.calvivia.android.yg.dialog;

import android.view.View;

import com.calvivia.android.yg.R;

class CasterDialogClickListener implements View.OnClickListener {
    final RecommandCasterDialog dialog;

    CasterDialogClickListener(RecommandCasterDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        // Only R.id.btn_close acts, and the dialog wires this listener to that button alone.
        switch (v.getId()) {
            case R.id.btn_close:
                this.dialog.dismiss();
                return;
            default:
                return;
        }
    }
}
