// Stand-in for Tencent XG push's XGBasicPushNotificationBuilder: the look of the notifications
// posted under a builder id (icon, sound, defaults, flags).
package com.tencent.android.tpush;

import android.app.Notification;
import android.content.Context;
import android.net.Uri;

public class XGBasicPushNotificationBuilder {
    private int icon;
    private Uri sound;
    private int defaults;
    private int flags;

    public XGBasicPushNotificationBuilder setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public XGBasicPushNotificationBuilder setSound(Uri sound) {
        this.sound = sound;
        return this;
    }

    public XGBasicPushNotificationBuilder setDefaults(int defaults) {
        this.defaults = defaults;
        return this;
    }

    public XGBasicPushNotificationBuilder setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    @SuppressWarnings("deprecation")
    Notification build(Context context, String channelId, String title, String content) {
        int smallIcon = icon != 0 ? icon : context.getApplicationInfo().icon;
        Notification.Builder b = new Notification.Builder(context, channelId)
                .setSmallIcon(smallIcon != 0 ? smallIcon : android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(content)
                .setWhen(System.currentTimeMillis());
        if (sound != null) {
            b.setSound(sound);
        }
        Notification n = b.build();
        n.defaults |= defaults;
        n.flags |= flags;
        return n;
    }
}
