// Stand-in for com.google.android.gms.common.GooglePlayServicesUtil (Google Play services client
// library, which no registry here serves). It is a stand-in, not the library: the stand-in services
// are always there.
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {
    private GooglePlayServicesUtil() {
    }

    /**
     * Always SUCCESS; the library checks the installed services.
     */
    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
