/*
 * Opens the detail screen for a tapped recommended caster and then closes the dialog.
 */
package com.calvivia.android.yg.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.calvivia.android.yg.fragment.activity.CasterDetailActivity;
import app.info.RecommandCasterInfo;

class CasterItemClickListener implements AdapterView.OnItemClickListener {
    final RecommandCasterDialog dialog;

    CasterItemClickListener(RecommandCasterDialog dialog) {
        this.dialog = dialog;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RecommandCasterInfo info = this.dialog.adapter.getCaster(position);
        // Rows with no caster, or with an empty caster id, do nothing and keep the dialog open.
        if (!(info == null || TextUtils.isEmpty(info.getCasterId()))) {
            CasterDetailActivity.start(this.dialog.context, info.getCasterId());
            this.dialog.dismiss();
        }
    }
}
