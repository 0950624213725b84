// Stand-in for com.google.android.gcm.GCMBaseIntentService (the GCM client helper library, which no
// registry here serves). It is a stand-in, not the library: an IntentService whose onHandleIntent
// dispatches what GCM delivers. ACTION_REGISTRATION with a registration id -> onRegistered, with
// "unregistered" -> onUnregistered, with "error" -> onError; ACTION_RECEIVE (a push message, its data
// in the extras) -> onMessage. deliver(context, intent) hands such an intent to the app's
// <package>.GCMIntentService (GCM's default class name) on a worker thread with a Looper, as an
// IntentService runs it, and returns when it is handled.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;

public abstract class GCMBaseIntentService extends IntentService {

    public static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    public static final String EXTRA_REGISTRATION_ID = "registration_id";
    public static final String EXTRA_UNREGISTERED = "unregistered";
    public static final String EXTRA_ERROR = "error";

    /**
     * The sender ids are ignored here; the library keeps them and checks registrations against
     * them.
     */
    protected GCMBaseIntentService(String... senderIds) {
        super("GCMIntentService");
    }

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onError(Context context, String errorId);

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    protected boolean onRecoverableError(Context context, String errorId) {
        return true;
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();
        String action = intent.getAction();
        if (ACTION_REGISTRATION.equals(action)) {
            String registrationId = intent.getStringExtra(EXTRA_REGISTRATION_ID);
            String error = intent.getStringExtra(EXTRA_ERROR);
            if (registrationId != null) {
                GCMRegistrar.setRegistrationId(context, registrationId);
                onRegistered(context, registrationId);
            } else if (intent.getStringExtra(EXTRA_UNREGISTERED) != null) {
                onUnregistered(context, GCMRegistrar.clearRegistrationId(context));
            } else if (error != null) {
                onError(context, error);
            }
        } else if (ACTION_RECEIVE.equals(action)) {
            onMessage(context, intent);
        }
    }

    /**
     * Delivers an intent as GCM would: makes the app's GCMIntentService on the application context
     * and runs its onHandleIntent on the service's own worker thread (a HandlerThread, which has a
     * Looper, as in an IntentService), then waits until it is handled. Also the test hook for a push
     * message: an Intent with ACTION_RECEIVE and the message's extras reaches onMessage.
     */
    public static void deliver(Context context, final Intent intent) {
        String className = context.getPackageName() + ".GCMIntentService";
        final GCMBaseIntentService service;
        try {
            service = (GCMBaseIntentService) Class.forName(className).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot make " + className, e);
        }
        service.attachBaseContext(context.getApplicationContext());
        final HandlerThread thread = new HandlerThread("IntentService[GCMIntentService]");
        thread.start();
        new Handler(thread.getLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    service.onHandleIntent(intent);
                } finally {
                    thread.quitSafely();
                }
            }
        });
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
