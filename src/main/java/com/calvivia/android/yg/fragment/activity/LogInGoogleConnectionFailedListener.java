/*
 * Keeps a failed Google connection for later handling. It stores the ConnectionResult on
 * LogInActivity and sets isGoogleResolving, leaving any further action to code that reads those
 * two fields.
 */
package com.calvivia.android.yg.fragment.activity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;

class LogInGoogleConnectionFailedListener implements GooglePlayServicesClient.OnConnectionFailedListener
{
    final LogInActivity logInActivity;

    LogInGoogleConnectionFailedListener(LogInActivity logInActivity)
    {
        this.logInActivity = logInActivity;
    }

    @Override
    public void onConnectionFailed(ConnectionResult result)
    {
        logInActivity.connectionResult = result;

        // 연결 실패 결과가 있음을 표시함
        logInActivity.isGoogleResolving = true;
    }
}
