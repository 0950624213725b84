/*
 * Handles two taps: the close icon on a notification row, which deletes that notification, and the
 * dialog's settings icon, which opens SettingActivity.
 */
package com.calvivia.android.yg.dialog;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.calvivia.android.yg.R;
import com.calvivia.android.yg.fragment.activity.SettingActivity;
import app.info.NotiInfo;

class NotiClickListener implements View.OnClickListener {
    final NotiDialog dialog;

    NotiClickListener(NotiDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_noti_dlg_item_close:
                // The close icon must carry the row's NotiInfo as its tag; an empty notify id
                // sends no delete request.
                NotiInfo item = (NotiInfo) v.getTag();
                if (!TextUtils.isEmpty(item.getNotifyId())) {
                    this.dialog.deleteNotification(item.getNotifyId());
                    return;
                }
                return;
            case R.id.iv_noti_dlg_setting:
                // Settings open on top without dismissing the notification dialog.
                this.dialog.context.startActivity(new Intent(this.dialog.context, SettingActivity.class));
                return;
            default:
                return;
        }
    }
}
