/*
 * Closes the caster detail screen when its profile back icon is clicked. Any other view id is
 * ignored.
 */
package com.calvivia.android.yg.fragment.activity;

import android.view.View;

import com.calvivia.android.yg.R;

class CasterDetailBackClickListener implements View.OnClickListener {

    final CasterDetailActivity activity;

    CasterDetailBackClickListener(CasterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_profile_back:
                activity.finish();
                break;
        }
    }
}
