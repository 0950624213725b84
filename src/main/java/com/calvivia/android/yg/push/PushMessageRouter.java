/*
 * Turns an incoming push intent into a notification and, for most types, an app broadcast. The
 * one-letter extras carry the type (M), text (V), sender name used as the title (U), link (A) and
 * badge count (B). Types 1, 3, 4 and 5 update the badge and open LoadingActivity with a flag
 * telling it which content arrived. Type 2 opens the link in whatever app handles it.
 */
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
     * A missing or empty type, or any value other than "1" to "5", produces no notification, badge
     * change or broadcast. All five extras are logged first, whether or not they are present.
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
        if (!TextUtils.isEmpty(msgType)) {
            if ("1".equals(msgType)) {
                BadgeUtil.setBadgeCount(context, badgeCount);
                Intent newsIntent = new Intent(context, LoadingActivity.class);
                // SINGLE_TOP with CLEAR_TOP reuses a LoadingActivity already in the task, clearing
                // the activities above it, instead of stacking another.
                newsIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                newsIntent.putExtra("EXTRA_IS_PUSH_NEWS", true);
                // The constructor itself posts the notification, so the object is not kept.
                new PushNotifier(context, msgSenderName, msgContents, newsIntent);
                // News goes out as ACTION_NEW_NEWS, while types 3 to 5 share ACTION_NEW_NOTIFY.
                context.sendBroadcast(new Intent("ACTION_NEW_NEWS"));
            } else if ("2".equals(msgType)) {
                // Type 2 leaves the badge alone and builds a view intent from the A extra.
                Intent adIntent = new Intent(Intent.ACTION_VIEW);
                adIntent.setData(Uri.parse(adUrl));
                new PushNotifier(context, msgSenderName, msgContents, adIntent);
            } else if ("3".equals(msgType)) {
                BadgeUtil.setBadgeCount(context, badgeCount);
                Intent qnaIntent = new Intent(context, LoadingActivity.class);
                qnaIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                qnaIntent.putExtra("EXTRA_IS_PUSH_QNA", true);
                new PushNotifier(context, msgSenderName, msgContents, qnaIntent);
                context.sendBroadcast(new Intent("ACTION_NEW_NOTIFY"));
            } else if ("4".equals(msgType)) {
                BadgeUtil.setBadgeCount(context, badgeCount);
                Intent commentIntent  = new Intent(context, LoadingActivity.class);
                commentIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                commentIntent.putExtra("EXTRA_IS_PUSH_COMMENT", true);
                new PushNotifier(context, msgSenderName, msgContents, commentIntent);
                context.sendBroadcast(new Intent("ACTION_NEW_NOTIFY"));
            } else if ("5".equals(msgType)) {
                BadgeUtil.setBadgeCount(context, badgeCount);
                Intent replyIntent = new Intent(context, LoadingActivity.class);
                replyIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                replyIntent.putExtra("EXTRA_IS_PUSH_REPLY", true);
                new PushNotifier(context, msgSenderName, msgContents, replyIntent);
                context.sendBroadcast(new Intent("ACTION_NEW_NOTIFY"));
            }
        }

    }
}
