// Stand-in for Tencent XG push's XGPushManager, with no push service behind it: registerPush hands
// out a token derived from the package and the device's ANDROID_ID (no network); local
// notifications are posted through NotificationManager with the builder registered under their
// builder id. Results are also broadcast to the app's XGPushBaseReceiver (XGPushBaseReceiver.ACTION_FEEDBACK).
package com.tencent.android.tpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class XGPushManager {
    private static final String CHANNEL_ID = "xg_push";
    private static final Map<Integer, XGBasicPushNotificationBuilder> BUILDERS = new HashMap<Integer, XGBasicPushNotificationBuilder>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    public static void registerPush(Context context, final XGIOperateCallback callback) {
        final String token = deviceToken(context);
        XGPushConfig.prefs(context).edit().putString(XGPushConfig.KEY_TOKEN, token).apply();
        Intent feedback = feedback(context, XGPushBaseReceiver.FEEDBACK_REGISTER).putExtra("token", token);
        context.sendBroadcast(feedback);
        // Unlike the real SDK, which can report a failed registration through onFail, this stub
        // only ever calls onSuccess, with flag 0 and posted to the main thread; a SHA-1 or UTF-8
        // failure in deviceToken throws synchronously instead, before anything is stored or
        // broadcast.
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(token, 0);
                }
            });
        }
    }

    /** The token stays known to XGPushConfig.getToken, so the caller can still revoke it with its server. */
    public static void unregisterPush(Context context) {
        // The broadcast carries no error_code extra, so onUnregisterResult here always gets 0, and
        // no push service is told to stop delivering, unlike the real SDK.
        context.sendBroadcast(feedback(context, XGPushBaseReceiver.FEEDBACK_UNREGISTER));
    }

    public static void setPushNotificationBuilder(Context context, int builderId, XGBasicPushNotificationBuilder builder) {
        synchronized (BUILDERS) {
            BUILDERS.put(builderId, builder);
        }
    }

    public static long addLocalNotification(Context context, XGLocalMessage msg) {
        Context app = context.getApplicationContext();
        XGBasicPushNotificationBuilder builder;
        synchronized (BUILDERS) {
            builder = BUILDERS.get((int) msg.builderId);
        }
        if (builder == null) {
            builder = new XGBasicPushNotificationBuilder().setFlags(Notification.FLAG_AUTO_CANCEL);
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm.getNotificationChannel(CHANNEL_ID) == null) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        int id = NEXT_ID.getAndIncrement();
        String custom = new JSONObject(msg.customContent == null ? new HashMap<String, String>() : msg.customContent).toString();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String activity = launch != null && launch.getComponent() != null ? launch.getComponent().getClassName() : "";

        Intent clicked = feedback(app, XGPushBaseReceiver.FEEDBACK_CLICKED)
                .putExtra("msg_id", (long) id).putExtra("title", msg.title).putExtra("content", msg.content)
                .putExtra("custom_content", custom).putExtra("action_type", 0L);
        Notification n = builder.build(app, CHANNEL_ID, msg.title, msg.content);
        n.contentIntent = PendingIntent.getBroadcast(app, id, clicked,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        n.extras.putString("custom_content", custom);
        nm.notify(id, n);

        app.sendBroadcast(feedback(app, XGPushBaseReceiver.FEEDBACK_SHOWED)
                .putExtra("msg_id", (long) id).putExtra("title", msg.title).putExtra("content", msg.content)
                .putExtra("notification_action_type", 1).putExtra("activity", activity));
        return id;
    }

    private static Intent feedback(Context context, int type) {
        return new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).setPackage(context.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_FEEDBACK_TYPE, type);
    }

    private static String deviceToken(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            byte[] digest = sha1.digest((context.getPackageName() + ":" + androidId).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
