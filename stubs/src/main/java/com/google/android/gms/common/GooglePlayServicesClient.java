// Stand-in for com.google.android.gms.common.GooglePlayServicesClient (Google Play services client
// library, which no registry here serves). It is a stand-in, not the library: the client interface
// and its two callback interfaces.
package com.google.android.gms.common;

import android.os.Bundle;

public interface GooglePlayServicesClient {

    interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onDisconnected();
    }

    interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    void connect();

    void disconnect();

    boolean isConnected();

    boolean isConnecting();
}
