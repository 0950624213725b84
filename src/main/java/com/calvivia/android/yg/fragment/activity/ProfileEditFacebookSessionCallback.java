/*
 * When a Facebook session is open and the edit screen has flagged a link request, shows the
 * loading dialog and sends an asynchronous me request answered by ProfileEditFacebookUserCallback.
 */
package com.calvivia.android.yg.fragment.activity;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;

class ProfileEditFacebookSessionCallback implements Session.StatusCallback {
    final ProfileEditActivity activity;

    ProfileEditFacebookSessionCallback(ProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Session session, SessionState state, Exception exception) {
        if (session.isOpened() && activity.facebookRequested) {
            activity.loadingDialog.show();
            Request.executeBatchAsync(Request.newMeRequest(session, new ProfileEditFacebookUserCallback(this)));
        }
    }
}
