/*
 * Lets one activity host any fragment. Builder writes the fragment's class name and optional
 * arguments into an intent for ReusingActivity. On the receiving side, attach reads them back,
 * init creates the fragment, and restore either adopts the copy the fragment manager already holds
 * under the fixed tag or adds the new one over the content view. The calls must come in that
 * order, because init needs the class name from attach, and restore needs the fragment from init
 * when nothing was restored.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.vallenix.tutor.common.activity.ReusingActivity;

/**
 * Hosts one fragment, named by the intent, in a reusing activity.
 */
public class FragmentHelper {
    private static final String EXTRA_FRAGMENT = "reusing_fragment_class";
    private static final String EXTRA_ARGS = "reusing_fragment_args";
    private static final String TAG = "reusing_fragment";

    private final FragmentActivity activity;
    private String fragmentClass;
    private Bundle arguments;
    public Fragment fragment;

    public FragmentHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * An activity counts as reusable when its intent carries a fragment class name, whatever the
     * host class is.
     */
    public static boolean isReusable(Activity activity) {
        return activity.getIntent() != null && activity.getIntent().hasExtra(EXTRA_FRAGMENT);
    }

    public static Builder builder(Context context) {
        return new Builder(context, ReusingActivity.class);
    }

    public void attach() {
        Intent intent = activity.getIntent();
        fragmentClass = intent.getStringExtra(EXTRA_FRAGMENT);
        arguments = intent.getBundleExtra(EXTRA_ARGS);
    }

    public void init() {
        // Missing arguments become an empty Bundle, so the fragment always receives a non-null
        // arguments object.
        fragment = Fragment.instantiate(activity, fragmentClass, arguments == null ? new Bundle() : arguments);
    }

    public void restore() {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment existing = manager.findFragmentByTag(TAG);
        // After recreation the manager already holds the fragment under TAG, so reusing it keeps a
        // second copy from being added.
        if (existing != null) {
            fragment = existing;
        } else {
            manager.beginTransaction().add(android.R.id.content, fragment, TAG).commit();
        }
    }

    public static class Builder {
        private final Intent intent;

        Builder(Context context, Class<? extends Activity> host) {
            intent = new Intent(context, host);
        }

        public Builder withFragment(Class<? extends Fragment> fragment, Bundle arguments) {
            intent.putExtra(EXTRA_FRAGMENT, fragment.getName());
            if (arguments != null) {
                intent.putExtra(EXTRA_ARGS, arguments);
            }
            return this;
        }

        public Intent build() {
            return intent;
        }
    }
}
