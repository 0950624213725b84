// Stand-in for com.facebook.Request (Facebook Android SDK 3.x, which no registry here serves).
// It is a stand-in, not the SDK: it asks no server. A "me" request on an opened stand-in Session
// answers, on the main thread, with the user a test set through Session.setStandInUser; otherwise
// the callback gets a null user and a response without a graph object.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

public class Request {

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    private final Session session;
    private final GraphUserCallback callback;

    private Request(Session session, GraphUserCallback callback) {
        this.session = session;
        this.callback = callback;
    }

    public static Request newMeRequest(Session session, GraphUserCallback callback) {
        return new Request(session, callback);
    }

    /**
     * Returns nothing, where the SDK returns the RequestAsyncTask it starts.
     */
    public static void executeBatchAsync(Request... requests) {
        Handler handler = new Handler(Looper.getMainLooper());
        for (final Request request : requests) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    request.complete();
                }
            });
        }
    }

    private void complete() {
        GraphUser user = (session != null && session.isOpened()) ? Session.getStandInUser() : null;
        if (callback != null) {
            callback.onCompleted(user, new Response(user));
        }
    }
}
