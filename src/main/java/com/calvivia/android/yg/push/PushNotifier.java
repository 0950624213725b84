/*
 * Posts a single app notification, with sound and vibration chosen from the ALARM_S and ALARM_V
 * preferences. It uses Notification.Builder on API 16 and above, or the older Notification
 * constructor before that. Every notification uses the same id, so a new one replaces the one
 * shown, and cancelNotification removes it.
 */
package com.calvivia.android.yg.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.calvivia.android.yg.R;

public class PushNotifier {

    public PushNotifier(Context context, String title, String msg, Intent intent) {


        PendingIntent pendingIntent;
        if (intent != null) {
            // The request code comes from the current time cut to an int. Successive pushes get
            // different codes, so their PendingIntents stay separate rather than being reused with
            // the earlier extras.
            pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_IMMUTABLE);

        } else {
            pendingIntent = null;
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        SharedPreferences alarmPreference = context.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
        // Sound defaults to on ("y") and vibration to off ("n") when the preference is absent.
        boolean notiMode_S = "y".equals(alarmPreference.getString("ALARM_S", "y")) ? true : false;
        boolean notiMode_V = "y".equals(alarmPreference.getString("ALARM_V", "n")) ? true : false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Notification.Builder builder = new Notification.Builder(context);
            builder.setSmallIcon(R.drawable.ic_noti);
            builder.setTicker(msg);
            builder.setWhen(System.currentTimeMillis());
            builder.setContentTitle(title);
            builder.setContentText(msg);

            // With both off, no defaults are set, so the notification makes no sound and no
            // vibration, e.g. ALARM_S "n" with ALARM_V "n".
            if ((notiMode_S) && (notiMode_V)) {
                builder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND);
            } else if ((notiMode_S) && (!notiMode_V)) {
                builder.setDefaults(Notification.DEFAULT_SOUND);
            } else if ((!notiMode_S) && (notiMode_V)) {
                builder.setDefaults(Notification.DEFAULT_VIBRATE);
            }

            builder.setContentIntent(pendingIntent);
            builder.setAutoCancel(true);
            // getNotification returns the built notification; auto-cancel removes it when tapped.
            notificationManager.notify(12340987, builder.getNotification());

        } else {
            Notification notification = new Notification(R.drawable.ic_noti, msg, System.currentTimeMillis());
            notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
            if (notiMode_S) {
                notification.defaults = notification.defaults | Notification.DEFAULT_SOUND;
            }

            if (notiMode_V) {
                notification.defaults = notification.defaults | Notification.DEFAULT_VIBRATE;
            }

            notification.setLatestEventInfo(context, title, msg, pendingIntent);
            notificationManager.notify(12340987, notification);
        }
    }

    /**
     * Removes the notification posted under the shared id, whichever push posted it.
     */
    public static void cancelNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(12340987);
    }
}
