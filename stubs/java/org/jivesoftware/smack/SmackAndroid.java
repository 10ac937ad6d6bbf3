// Stand-in for aSmack's SmackAndroid (missing from Smack 3.2.1): Smack's set-up on Android. The
// served Smack reads its configuration from its own jar, so init only keeps the application
// context; repeated calls return the same instance.
package org.jivesoftware.smack;

import android.content.Context;

public class SmackAndroid {
    private static SmackAndroid instance;
    private final Context context;

    private SmackAndroid(Context context) {
        this.context = context;
    }

    public static synchronized SmackAndroid init(Context context) {
        if (instance == null) {
            instance = new SmackAndroid(context.getApplicationContext());
        }
        return instance;
    }
}
