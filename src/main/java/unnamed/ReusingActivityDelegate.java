package unnamed;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * The live rooms' reusing host: the fragment named by the intent (as FragmentHelper names it),
 * created before the activity's onCreate and added after it.
 */
public class ReusingActivityDelegate {
    private final FragmentHelper helper;
    public Fragment component;

    public ReusingActivityDelegate(FragmentActivity activity) {
        helper = new FragmentHelper(activity);
    }

    public static boolean canReuse(Activity activity) {
        return FragmentHelper.isReusable(activity);
    }

    public void init() {
        helper.attach();
    }

    public void attach() {
        helper.init();
        component = helper.fragment;
    }

    public void onCreated() {
        helper.restore();
        component = helper.fragment;
    }
}
