package unnamed;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window set-up of the live rooms. The flags are bits: 1 keeps the screen on, 2 makes the window
 * full screen.
 */
public class WindowHelper {
    public static final int KEEP_SCREEN_ON = 1;
    public static final int FULL_SCREEN = 2;

    public static void setupWindow(Activity activity, int flags) {
        if (activity == null) {
            return;
        }
        if ((flags & KEEP_SCREEN_ON) != 0) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if ((flags & FULL_SCREEN) != 0) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void applyFlags(Activity activity, int flags) {
        setupWindow(activity, flags);
    }
}
