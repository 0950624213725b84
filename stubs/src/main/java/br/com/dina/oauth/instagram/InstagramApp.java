// Stand-in for br.com.dina.oauth.instagram.InstagramApp (an Instagram OAuth helper, which no registry
// here serves). It is a stand-in, not the library: no Instagram login page and no real account. A test
// sets the user with setStandInUser(id, userName); authorize() then keeps that user as signed in (in
// the shared preferences "Instagram_Preferences") and calls the listener's onSuccess on the main
// thread; with no user set it calls onFail.
package br.com.dina.oauth.instagram;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class InstagramApp {

    public interface OAuthAuthenticationListener {
        void onSuccess();

        void onFail(String error);
    }

    private static String standInId;
    private static String standInUserName;

    /** Test hook: the user authorize() signs in, or null for none. */
    public static void setStandInUser(String id, String userName) {
        standInId = id;
        standInUserName = userName;
    }

    private final SharedPreferences prefs;
    private OAuthAuthenticationListener listener;

    public InstagramApp(Context context, String clientId, String clientSecret, String callbackUrl) {
        prefs = context.getSharedPreferences("Instagram_Preferences", Context.MODE_PRIVATE);
    }

    public void setListener(OAuthAuthenticationListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (standInId != null) {
                    prefs.edit().putString("access_token", "stand-in-token-" + standInId)
                            .putString("id", standInId)
                            .putString("username", standInUserName)
                            .commit();
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } else if (listener != null) {
                    listener.onFail("Authorization failed: no signed-in user in the stand-in.");
                }
            }
        });
    }

    public boolean hasAccessToken() {
        return prefs.getString("access_token", null) != null;
    }

    public String getUserName() {
        return prefs.getString("username", null);
    }

    public void resetAccessToken() {
        prefs.edit().clear().commit();
    }
}
