// Stand-in for com.google.android.gms.plus.PlusClient (Google Play services client library, which no
// registry here serves). It is a stand-in, not the library: no Google server and no real account.
// A test sets the signed-in account with setStandInAccount(accountName); connect() then connects and
// calls onConnected (on the main thread), and getAccountName gives that account. With no account set,
// connect() calls onConnectionFailed with a SIGN_IN_REQUIRED ConnectionResult. clearDefaultAccount
// forgets the account, as the library forgets the app's chosen account.
package com.google.android.gms.plus;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;

public class PlusClient implements GooglePlayServicesClient {

    private static String standInAccount;

    /** Test hook: the account (its e-mail, which is what getAccountName gives) or null for none. */
    public static void setStandInAccount(String accountName) {
        standInAccount = accountName;
    }

    public static class Builder {
        private final ConnectionCallbacks connectionCallbacks;
        private final OnConnectionFailedListener connectionFailedListener;

        public Builder(Context context, ConnectionCallbacks connectionCallbacks,
                OnConnectionFailedListener connectionFailedListener) {
            this.connectionCallbacks = connectionCallbacks;
            this.connectionFailedListener = connectionFailedListener;
        }

        public PlusClient build() {
            return new PlusClient(connectionCallbacks, connectionFailedListener);
        }
    }

    private final ConnectionCallbacks connectionCallbacks;
    private final OnConnectionFailedListener connectionFailedListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean connecting;
    private boolean connected;
    private String accountName;

    private PlusClient(ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
        this.connectionCallbacks = connectionCallbacks;
        this.connectionFailedListener = connectionFailedListener;
    }

    @Override
    public void connect() {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!connecting) {
                    return; // disconnected meanwhile
                }
                connecting = false;
                if (standInAccount != null) {
                    accountName = standInAccount;
                    connected = true;
                    connectionCallbacks.onConnected(null);
                } else {
                    connectionFailedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
                }
            }
        });
    }

    @Override
    public void disconnect() {
        connecting = false;
        connected = false;
        accountName = null;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public boolean isConnecting() {
        return connecting;
    }

    public void clearDefaultAccount() {
        standInAccount = null;
    }

    public String getAccountName() {
        if (!connected) {
            throw new IllegalStateException("Not connected. Call Connect() and wait for onConnected() to be called.");
        }
        return accountName;
    }
}
