package unnamed;

import android.app.Activity;
import android.view.WindowManager;

/**
 * A room screen without the status bar.
 */
public class StatusBarHelper {

    public static void init(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
