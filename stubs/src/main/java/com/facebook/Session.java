// Stand-in for com.facebook.Session (Facebook Android SDK 3.x, which no registry here serves).
// It is a stand-in, not the SDK: no Facebook login screen and no real account. A test sets the
// signed-in user with setStandInUser(id, name, email); openActiveSession then opens the session and
// calls the callback (on the main thread) with OPENED. With no such user the session is not opened
// and the callback gets CLOSED_LOGIN_FAILED with an exception.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import java.util.List;

public class Session {

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    private static Session activeSession;
    private static GraphUser standInUser;

    private SessionState state = SessionState.CREATED;

    /**
     * Test hook: the user the stand-in signs in (id must not be null; email may be null, as for a
     * Facebook account that gives none). A null id means no user: sign-in then fails. Either way the
     * active session is dropped.
     */
    public static void setStandInUser(String id, String name, String email) {
        standInUser = (id == null) ? null : new StandInGraphUser(id, name, email);
        activeSession = null;
    }

    static GraphUser getStandInUser() {
        return standInUser;
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static Session openActiveSession(Activity activity, boolean allowLoginUI, List<String> permissions,
            final StatusCallback callback) {
        final Session session = new Session();
        activeSession = session;
        final Exception exception;
        if (standInUser != null) {
            session.state = SessionState.OPENED;
            exception = null;
        } else {
            session.state = SessionState.CLOSED_LOGIN_FAILED;
            exception = new Exception("Log in attempt failed: no signed-in user in the stand-in.");
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.call(session, session.state, exception);
                }
            });
        }
        return session;
    }

    /** The stand-in starts no login activity, so no result is its own. */
    public boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    public boolean isOpened() {
        return state == SessionState.OPENED;
    }
}
