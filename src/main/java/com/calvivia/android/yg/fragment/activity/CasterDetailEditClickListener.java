/*
 * Routes clicks on the caster detail screen. The five history rows open the message list for the
 * row's activity. The more link opens the full activity list for this caster. The edit button
 * opens an input dialog for the state message, and its result goes to activity.dialogListener.
 */
package com.calvivia.android.yg.fragment.activity;

import android.content.Intent;
import android.view.View;

import com.calvivia.android.yg.R;
import app.info.CasterActivityInfo;
import com.calvivia.android.yg.dialog.InputDialog;

class CasterDetailEditClickListener implements View.OnClickListener {

    final CasterDetailActivity activity;

    CasterDetailEditClickListener(CasterDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_profile_detail_activity_history_item_1:
            case R.id.ll_profile_detail_activity_history_item_2:
            case R.id.ll_profile_detail_activity_history_item_3:
            case R.id.ll_profile_detail_activity_history_item_4:
            case R.id.ll_profile_detail_activity_history_item_5:
                // Each history row carries its CasterActivityInfo as its tag; a row with no tag is
                // skipped.
                CasterActivityInfo activityInfo = (CasterActivityInfo) v.getTag();
                if (activityInfo != null) {
                    CasterActivityMsgListActivity.start(activity, activity.casterInfo.getCasterId(), activityInfo);
                }
                break;

            case R.id.tv_profile_detail_activity_history_more:
                Intent intent = new Intent(activity, CasterActivityMoreActivity.class);
                // The caster id travels under INTENT_CASTER_ID for the target screen to read.
                intent.putExtra("INTENT_CASTER_ID", activity.casterInfo.getCasterId());
                activity.startActivity(intent);
                break;

            case R.id.btn_profile_detail_edit:
                InputDialog dlg = new InputDialog(activity, false, activity.dialogListener);
                // The same edit-title string is passed as both of the first two text arguments.
                dlg.setupDialog(activity.getString(R.string.profile_detail_state_msg_edit_title), activity.getString(R.string.profile_detail_state_msg_edit_title), null, activity.getString(R.string.cm_ok), activity.getString(R.string.cm_cancel), 3);
                // The current state message is prefilled so the user edits it rather than retyping
                // it.
                dlg.setInputText(activity.casterInfo.getStateMsg());
                // Input is capped at 128 characters.
                dlg.setMaxLength(128);
                dlg.show();
                break;
        }
    }
}
