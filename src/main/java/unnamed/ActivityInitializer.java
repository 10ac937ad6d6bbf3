package unnamed;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.ViewUtils;

/**
 * Binds a screen's annotated views and click handlers.
 */
public class ActivityInitializer {

    public static void init(Activity activity) {
        ViewUtils.inject(activity);
    }

    public static void inject(Object handler, View root) {
        ViewUtils.inject(handler, root);
    }
}
