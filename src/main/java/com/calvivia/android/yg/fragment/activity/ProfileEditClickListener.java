/*
 * Handles taps on the profile edit screen by view id. The title buttons close the screen or
 * validate the form and start ProfileUploader. The row buttons open pickers and input dialogs
 * whose listeners write back into the activity's fields. The share switch flips shareFlag, and the
 * sub image slot opens either the multi-image picker or that slot's menu. The activity's fields
 * are the state read and written here.
 */
package com.calvivia.android.yg.fragment.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.calvivia.android.yg.R;
import com.calvivia.android.yg.dialog.DefaultDialog;
import com.calvivia.android.yg.dialog.InputDialog;
import com.calvivia.android.yg.utils.TextHelper;

import java.util.Calendar;

class ProfileEditClickListener implements View.OnClickListener {
    final ProfileEditActivity activity;

    ProfileEditClickListener(ProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                activity.finish();
                break;
            case R.id.iv_title_right:
                // profile_img_main, name, description 은 공백일 수 없음
                boolean hasMissingInput = false;
                // Checks run in order and stop at the first gap: main image, birthday, name,
                // status message, description, then at least one sub image with a non-empty
                // original URL.
                if (TextUtils.isEmpty(activity.mainImageUrl)) {
                    hasMissingInput = true;
                } else if (TextUtils.isEmpty(activity.birthday) || activity.birthday.equals("00000000")) {
                    hasMissingInput = true;
                } else if (TextUtils.isEmpty(activity.name)) {
                    hasMissingInput = true;
                } else if (TextUtils.isEmpty(activity.stateMessageInput.getText().toString())) {
                    hasMissingInput = true;
                } else if (TextUtils.isEmpty(activity.descriptionInput.getText().toString())) {
                    hasMissingInput = true;
                } else {
                    boolean isSubEmpty = true;
                    for (int i = 0; i < activity.subImages.size(); i++) {
                        if (!TextUtils.isEmpty(activity.subImages.get(i).getOriUrl())) {
                            isSubEmpty = false;
                            break;
                        }
                    }
                    // Input is missing only if every sub image slot lacks an original URL.
                    hasMissingInput = isSubEmpty;
                }

                // Any gap shows a single generic error dialog and returns without uploading.
                if (hasMissingInput) {
                    DefaultDialog dialog = DefaultDialog.create(activity, null, activity.getString(R.string.upload_input_date_error), activity.getString(R.string.cm_ok), null, true, null, null);
                    dialog.show();
                    return;
                }

                activity.new ProfileUploader().upload();
                break;
            case R.id.ll_name: {
                // Prefills the current name; the result is handled by profileDialogListener.
                InputDialog d = new InputDialog(activity, false, activity.profileDialogListener);
                d.setupDialog(activity.getString(R.string.find_pw_pop_name), activity.name, null, activity.getString(R.string.cm_ok), activity.getString(R.string.cm_cancel), 3);
                d.show();
                break;
            }
            case R.id.ll_birthday: {
                Calendar now = Calendar.getInstance();
                int y, m, d;
                // Uses the stored birthday only if it is eight characters long, passes the type
                // 100 validation and parses to a positive number; e.g. 19900315 opens at year
                // 1990, month index 2 (Calendar months start at 0), day 15.
                if ((activity.birthday.length() == 8) && TextHelper.validateByType(100, activity.birthday) && (Integer.parseInt(activity.birthday) > 0)) {
                    y = Integer.parseInt(activity.birthday.substring(0, 4));
                    m = Integer.parseInt(activity.birthday.substring(4, 6)) - 1;
                    d = Integer.parseInt(activity.birthday.substring(6, 8));
                } else {
                    // Otherwise the picker opens on day 15 of the current month, 25 years before
                    // the current year.
                    y = now.get(Calendar.YEAR) - 25;
                    m = now.get(Calendar.MONTH);
                    d = 15;
                }
                DatePickerDialog dlg = new DatePickerDialog(activity, activity.birthdateListener, y, m, d);
                dlg.show();
            }
            break;
            case R.id.ll_sex:
                activity.showSexPicker();
                break;
            case R.id.ll_country:
                activity.showNationalityPicker();
                break;
            case R.id.ll_sns_facebook:
                activity.toggleFacebook();
                break;
            case R.id.ll_sns_instagram:
                activity.toggleInstagram();
                break;
            case R.id.iv_share: {
                // The view's tag holds the current flag as Y or N. The tag, shareFlag and icon are
                // flipped together so the next tap reads the new state, and a toast confirms the
                // change.
                String isShare = (String) v.getTag();
                if (isShare.equals("Y")) {
                    activity.shareFlag = "N";
                    v.setTag("N");
                    activity.shareToggle.setImageResource(R.drawable.cm_btn_switch_off);
                    Toast.makeText(activity, activity.getString(R.string.upload_profile_share_off), Toast.LENGTH_LONG).show();
                } else {
                    activity.shareFlag = "Y";
                    v.setTag("Y");
                    activity.shareToggle.setImageResource(R.drawable.cm_btn_switch_on);
                    Toast.makeText(activity, activity.getString(R.string.upload_profile_share_on), Toast.LENGTH_LONG).show();
                }
            }
            break;
            case R.id.iv_sub_img: {
                String index = (String) v.getTag();
                // When no slot has an image yet, the picker opens for up to 10 images with
                // position -1 and its result arrives under request code 10001; otherwise the
                // tapped slot's menu opens, with its index parsed from the view tag.
                boolean isEmpty = true;
                for (int i = 0; i < activity.subImages.size(); i++) {
                    if (!TextUtils.isEmpty(activity.subImages.get(i).getOriUrl())) {
                        isEmpty = false;
                        break;
                    }
                }
                if (isEmpty) {
                    Intent intent = new Intent(activity, ImageSelectActivity.class);
                    intent.putExtra("INTENT_MAX_SIZE", 10);
                    intent.putExtra("INTENT_SELECT_POSITION", -1);
                    activity.startActivityForResult(intent, 10001);
                } else {
                    activity.showSubImageMenu(TextHelper.toIntOrNegative(index));
                }
            }
            break;
        }
    }
}
