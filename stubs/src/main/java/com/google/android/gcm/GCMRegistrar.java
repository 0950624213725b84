// Stand-in for com.google.android.gcm.GCMRegistrar (the GCM client helper library, which no registry
// here serves), in the form this app calls it (checkDevice/checkManifest give a boolean). It is a
// stand-in, not the library: no Google server. register makes a registration id (UUID based, kept in
// the shared preferences "com.google.android.gcm", key "regId", and reused while kept) and delivers
// it, as GCM would, to the app's GCMIntentService (onRegistered); unregister clears it and delivers
// the unregistration (onUnregistered).
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public final class GCMRegistrar {

    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String PROPERTY_REG_ID = "regId";

    private GCMRegistrar() {
    }

    /**
     * Always true; the library's checks are not made here, where the library throws on an
     * unsupported device.
     */
    public static boolean checkDevice(Context context) {
        return true;
    }

    public static boolean checkManifest(Context context) {
        return true;
    }

    /**
     * Blocks until onRegistered has run; the library returns at once and the id arrives later from
     * a Google server.
     */
    public static void register(Context context, String... senderIds) {
        String regId = getRegistrationId(context);
        if (regId.length() == 0) {
            regId = "APA91-" + UUID.randomUUID().toString();
            setRegistrationId(context, regId);
        }
        Intent intent = new Intent(GCMBaseIntentService.ACTION_REGISTRATION);
        intent.putExtra(GCMBaseIntentService.EXTRA_REGISTRATION_ID, regId);
        GCMBaseIntentService.deliver(context, intent);
    }

    /** Does nothing when not registered, so the app's onUnregistered calling it again ends there. */
    public static void unregister(Context context) {
        if (getRegistrationId(context).length() == 0) {
            return;
        }
        Intent intent = new Intent(GCMBaseIntentService.ACTION_REGISTRATION);
        intent.putExtra(GCMBaseIntentService.EXTRA_UNREGISTERED, context.getPackageName());
        GCMBaseIntentService.deliver(context, intent);
    }

    /** The stored registration id, or "" when none. */
    public static String getRegistrationId(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(PROPERTY_REG_ID, "");
    }

    static void setRegistrationId(Context context, String regId) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(PROPERTY_REG_ID, regId).commit();
    }

    /** Clears the stored id and returns the old one. */
    static String clearRegistrationId(Context context) {
        String old = getRegistrationId(context);
        setRegistrationId(context, "");
        return old;
    }
}
