/*
 * Receives the Facebook me request result for the profile edit screen, reaching the activity
 * through the session callback. On success it marks the Facebook row as linked and stores the user
 * id in facebookId, and in all cases it closes the loading dialog the session callback opened.
 */
package com.calvivia.android.yg.fragment.activity;

import android.widget.ImageView;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;

import com.calvivia.android.yg.R;

import org.json.JSONObject;

class ProfileEditFacebookUserCallback implements Request.GraphUserCallback {
    final ProfileEditFacebookSessionCallback sessionCallback;

    ProfileEditFacebookUserCallback(ProfileEditFacebookSessionCallback sessionCallback) {
        this.sessionCallback = sessionCallback;
    }

    @Override
    public void onCompleted(GraphUser user, Response response) {
        // If the response is successful
        if (user != null) {
            JSONObject me = response.getGraphObject().getInnerJSONObject();
            ((ImageView) sessionCallback.activity.findViewById(R.id.iv_sns_facebook)).setImageResource(R.drawable.profile_ico_sns_link);
            sessionCallback.activity.facebookId = me.optString("id");
        }
        // Runs whether or not a user came back, so a failed request also closes the dialog.
        if ((sessionCallback.activity.loadingDialog != null) && sessionCallback.activity.loadingDialog.isShowing()) {
            sessionCallback.activity.loadingDialog.dismiss();
        }
    }
}
