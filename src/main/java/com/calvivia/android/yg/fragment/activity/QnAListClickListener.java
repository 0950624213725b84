/*
 * Handles the Q&A list title bar. The left icon closes the screen. The contact link opens
 * ContactUsActivity for a result with request code 20001, which reaches the activity's
 * onActivityResult.
 */
package com.calvivia.android.yg.fragment.activity;

import android.content.Intent;
import android.view.View;

import com.calvivia.android.yg.R;

class QnAListClickListener implements View.OnClickListener {

    final QnAListActivity activity;

    QnAListClickListener(QnAListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_qna_title_left:
                activity.finish();
                break;

            case R.id.tv_qna_contact_us:
                Intent i = new Intent(activity, ContactUsActivity.class);
                activity.startActivityForResult(i, 20001);
                break;
        }
    }
}
