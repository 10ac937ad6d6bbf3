package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.vallenix.tutor.common.activity.ReusingActivity;

/**
 * Builds the intent that opens a fragment page in a reusing host activity (ReusingActivity unless
 * another host is named).
 */
public class IntentBuilder extends FragmentHelper.Builder {

    IntentBuilder(Context context, Class<? extends Activity> host) {
        super(context, host);
    }

    public static IntentBuilder create(Context context) {
        return new IntentBuilder(context, ReusingActivity.class);
    }

    public static IntentBuilder create(Fragment fragment, Class<? extends Activity> host) {
        return new IntentBuilder(fragment.getActivity(), host);
    }

    public IntentBuilder setTarget(Class<? extends Fragment> fragment, Bundle arguments) {
        withFragment(fragment, arguments);
        return this;
    }
}
