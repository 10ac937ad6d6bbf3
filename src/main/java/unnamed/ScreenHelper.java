package unnamed;

import android.app.Activity;
import android.view.WindowManager;

/**
 * A room screen's window: flags 1 keep the screen on, 2 lay the screen out in landscape.
 */
public class ScreenHelper {
    public static final int KEEP_SCREEN_ON = 1;
    public static final int LANDSCAPE = 2;

    public static void setup(Activity activity, int flags) {
        if ((flags & KEEP_SCREEN_ON) != 0) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if ((flags & LANDSCAPE) != 0) {
            activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }
}
