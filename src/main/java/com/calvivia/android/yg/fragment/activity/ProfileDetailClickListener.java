/*
 * Handles taps on the profile detail screen, dispatching by view id. Social links open through
 * ACTION_VIEW, the spec link expands the description, and like toggles the recommendation through
 * a server request. Contact and status edit open their screen or dialog. All data comes from the
 * activity's loaded profileInfo.
 */
package com.calvivia.android.yg.fragment.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calvivia.android.yg.R;
import com.calvivia.android.yg.dialog.InputDialog;
import com.calvivia.android.yg.dialog.RecommandCasterDialog;
import com.calvivia.android.yg.utils.AnimationHelper;
import com.calvivia.android.yg.utils.request.RequestSender;

class ProfileDetailClickListener implements View.OnClickListener {
    final ProfileDetailActivity activity;

    ProfileDetailClickListener(ProfileDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_profile_detail_sns_facebook:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("https://www.facebook.com/%s", activity.profileInfo.getFacebook())));
                activity.startActivity(intent);
                break;
            case R.id.ll_profile_detail_sns_google_plus:
                // The Google value is used as a full URL; any exception from parsing it or
                // starting the intent is swallowed, so a bad value does nothing.
                try {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.profileInfo.getGoogle()));
                    activity.startActivity(intent);
                } catch (Exception e) {
                }
                break;
            case R.id.ll_profile_detail_sns_twitter:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("https://www.twitter.com/%s", activity.profileInfo.getTwitter())));
                activity.startActivity(intent);
                break;
            case R.id.ll_profile_detail_sns_instagram:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("https://www.instagram.com/%s", activity.profileInfo.getInstagram())));
                activity.startActivity(intent);
                break;
            case R.id.tv_profile_detail_spec_more:
                // Hides the short description, then swaps the more link for the full description.
                AnimationHelper.fadeOut(activity, activity.specDescView);
                AnimationHelper.crossFade(activity, activity.specMoreView, activity.specDescMoreView, false);
                break;
            case R.id.rl_profile_detail_like:
                // Like requires login; when ensureLoggedIn returns false the tap ends here.
                if (!LogInActivity.ensureLoggedIn(activity))
                    break;
                // Toggles the recommendation: a profile already recommended by this user is
                // unrecommended. The reply is delivered to the activity handler, and loadingDialog
                // is passed along with the request.
                if (activity.profileInfo.isRecommandMe()) {
                    RequestSender.sendUnrecommendProfile(activity, activity.loadingDialog, activity.profileInfo.getUserId(), activity.handler);
                } else {
                    RequestSender.sendRecommendProfile(activity, activity.loadingDialog, activity.profileInfo.getUserId(), activity.handler);
                }
                break;
            case R.id.rl_profile_detail_viewer:
                new RecommandCasterDialog(activity, activity.profileInfo.getUserId()).show();
                break;
            case R.id.btn_profile_detail_contact_up: {
                if (!LogInActivity.ensureLoggedIn(activity))
                    break;
                // Opens the contact form with this profile's id, name and photo passed as the
                // picked user.
                Intent i = new Intent(activity, ContactUsActivity.class);
                i.putExtra("INTENT_IS_PICK_USER", true);
                i.putExtra("INTENT_USER_ID", activity.profileInfo.getUserId());
                i.putExtra("INTENT_USER_NAME", activity.profileInfo.getName());
                i.putExtra("INTENT_USER_PHOTO_URL", activity.profileInfo.getThumbUrl());
                activity.startActivity(i);
            }
            break;
            case R.id.btn_profile_detail_edit:
                // Edits the status message in an input dialog capped at 128 characters and
                // prefilled with the current text; the entered value goes to stateMsgListener.
                InputDialog d = new InputDialog(activity, false, activity.stateMsgListener);
                d.setupDialog(activity.getString(R.string.profile_detail_state_msg_edit_title), activity.getString(R.string.profile_detail_state_msg_edit_title), null, activity.getString(R.string.cm_ok),
                        activity.getString(R.string.cm_cancel), 3);
                d.setMaxLength(128);
                d.setInputText(activity.profileInfo.getStateMsg());
                d.show();
                break;
        }
    }
}
