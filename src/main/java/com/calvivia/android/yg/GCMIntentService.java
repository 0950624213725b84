/*
 * Receives push-service callbacks. Incoming messages go to PushMessageRouter. A new registration
 * id is saved and, for a signed-in user, reported to the server. Errors and unregistration take no
 * action here.
 */
package com.calvivia.android.yg;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gcm.GCMBaseIntentService;
import com.calvivia.android.yg.push.PushMessageRouter;
import com.calvivia.android.yg.utils.request.RequestSender;

public class GCMIntentService extends GCMBaseIntentService {

    public GCMIntentService() {
        super("YOUR_GCM_SENDER_ID");
    }

    @Override
    protected void onError(Context context, String errorId) {
    }

    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        return super.onRecoverableError(context, errorId);
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        PushMessageRouter.route(context, intent);
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
        // GCM has dropped the registration already; unregistering again would call back here.
    }

    /**
     * Saves the id as PUSH_TOKEN in the private COMMON preferences with commit, which writes
     * before it returns. It then calls RequestSender.sendPush only when an ACCESS_TOKEN is stored,
     * so without a sign-in the token just waits in preferences.
     */
    @Override
    protected void onRegistered(Context context, String registrationId) {
        SharedPreferences sharedPreference = getSharedPreferences("COMMON", Context.MODE_PRIVATE);
        sharedPreference.edit().putString("PUSH_TOKEN", registrationId).commit();

        String accessToken = sharedPreference.getString("ACCESS_TOKEN", null);
        if (accessToken != null) {
            RequestSender.sendPush(context, null, registrationId);
        }
    }
}
