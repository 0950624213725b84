// Stand-in for com.google.android.gms.common.ConnectionResult (Google Play services client library,
// which no registry here serves). It is a stand-in, not the library. Its only resolution is for
// SIGN_IN_REQUIRED: startResolutionForResult starts, for a result, an account chooser intent
// (ACTION_CHOOSE_ACCOUNT); a test answers it with RESULT_OK after setting an account through
// PlusClient.setStandInAccount. Where no activity takes that intent, SendIntentException is thrown,
// as for a resolution that cannot be sent.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentSender;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SIGN_IN_REQUIRED = 4;

    /** The intent the sign-in resolution starts. */
    public static final String ACTION_CHOOSE_ACCOUNT = "com.google.android.gms.common.account.CHOOSE_ACCOUNT";

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        if (errorCode != SIGN_IN_REQUIRED) {
            return;
        }
        try {
            activity.startActivityForResult(new Intent(ACTION_CHOOSE_ACCOUNT), requestCode);
        } catch (ActivityNotFoundException e) {
            throw new IntentSender.SendIntentException(e);
        }
    }
}
