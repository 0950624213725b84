package com.calvivia.android.yg.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.calvivia.android.yg.fragment.activity.LoadingActivity;
import com.calvivia.android.yg.utils.BadgeUtil;
import com.calvivia.android.yg.utils.Logger;

public class PushMessageRouter {
    public PushMessageRouter() {
    }

    /**
     * Turns a push payload into a notification; M selects the type, V is the body, U the title, A
     * an ad URL and B the badge count.
     */
    public static void route(Context context, Intent intent) {
        String msgType = intent.getStringExtra("M");
        String msgContents = intent.getStringExtra("V");
        String msgSenderName = intent.getStringExtra("U");
        String adUrl = intent.getStringExtra("A");
        String badgeCount = intent.getStringExtra("B");
        Logger.logInfo("SSAM", "msgType :: " + msgType);
        Logger.logInfo("SSAM", "msgContents :: " + msgContents);
        Logger.logInfo("SSAM", "msgSenderName :: " + msgSenderName);
        Logger.logInfo("SSAM", "adUrl :: " + adUrl);
        Logger.logInfo("SSAM", "badgeCount :: " + badgeCount);
        // An empty or missing type, or any value outside 1 to 5, is dropped without a
        // notification.
        if (!TextUtils.isEmpty(msgType)) {
            if ("1".equals(msgType)) {
                BadgeUtil.setBadgeCount(context, badgeCount);
                Intent intent1 = new Intent(context, LoadingActivity.class);
                // The same launch flags are used for types 1, 3, 4 and 5, so all of them open
                // LoadingActivity the same way.
                intent1.addFlags(604045312);
                // The boolean extra tells LoadingActivity which screen the push leads to.
                intent1.putExtra("EXTRA_IS_PUSH_NEWS", true);
                new PushNotifier(context, msgSenderName, msgContents, intent1);
                context.sendBroadcast(new Intent("ACTION_NEW_NEWS"));
            } else if ("2".equals(msgType)) {
                // Type 2 opens the ad URL in an external viewer and does not change the badge or
                // send a broadcast.
                Intent intent2 = new Intent("android.intent.action.VIEW");
                // Uri.parse throws on a null URL, so type 2 needs the A extra.
                intent2.setData(Uri.parse(adUrl));
                new PushNotifier(context, msgSenderName, msgContents, intent2);
            } else if ("3".equals(msgType)) {
                BadgeUtil.setBadgeCount(context, badgeCount);
                Intent intent3 = new Intent(context, LoadingActivity.class);
                intent3.addFlags(604045312);
                intent3.putExtra("EXTRA_IS_PUSH_QNA", true);
                new PushNotifier(context, msgSenderName, msgContents, intent3);
                // Types 3 to 5 all send ACTION_NEW_NOTIFY; only type 1 sends ACTION_NEW_NEWS.
                context.sendBroadcast(new Intent("ACTION_NEW_NOTIFY"));
            } else if ("4".equals(msgType)) {
                BadgeUtil.setBadgeCount(context, badgeCount);
                Intent intent4  = new Intent(context, LoadingActivity.class);
                intent4.addFlags(604045312);
                intent4.putExtra("EXTRA_IS_PUSH_COMMENT", true);
                new PushNotifier(context, msgSenderName, msgContents, intent4);
                context.sendBroadcast(new Intent("ACTION_NEW_NOTIFY"));
            } else if ("5".equals(msgType)) {
                BadgeUtil.setBadgeCount(context, badgeCount);
                Intent intent5 = new Intent(context, LoadingActivity.class);
                intent5.addFlags(604045312);
                intent5.putExtra("EXTRA_IS_PUSH_REPLY", true);
                new PushNotifier(context, msgSenderName, msgContents, intent5);
                context.sendBroadcast(new Intent("ACTION_NEW_NOTIFY"));
            }
        }

    }
}
