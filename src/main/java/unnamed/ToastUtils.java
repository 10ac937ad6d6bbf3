/*
 * Shows Toasts from a Context or a support Fragment and drops repeats of the same text. Every path
 * ends in showToastInternal or in the Activity form of showToastWithDismiss. Both skip empty
 * messages, null contexts and messages found by wasRecentlyShown, and both swallow any exception
 * from creating or showing the toast. The resId overloads first resolve the string through
 * ResourceUtils.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ToastUtils {
    // Time each message was last shown; the same message is suppressed for three seconds.
    private static Map<String, Long> recentToasts;

    static {
        ToastUtils.recentToasts = new HashMap<String, Long>();
    }

    public ToastUtils() {
        super();
    }

    public static void showToast(Context context, String message) {
        // 1 is Toast.LENGTH_LONG; the brief forms pass 0, which is Toast.LENGTH_SHORT.
        ToastUtils.showToastInternal(context, message, 1);
    }

    /** The live rooms' name for showToast. */
    public static void show(Context context, String message) {
        showToast(context, message);
    }

    public static void show(Fragment fragment, String message) {
        showToast(fragment, message);
    }

    public static void showToast(Context context, int resId) {
        ToastUtils.showToast(context, ResourceUtils.getString(resId));
    }

    public static void showToast(Fragment fragment, String message) {
        // A Fragment with no Activity drops the message silently.
        if (fragment != null && fragment.getActivity() != null) {
            ToastUtils.showToast(((Context) fragment.getActivity()), message);
        }

    }

    public static void showToast(Fragment fragment, int resId) {
        ToastUtils.showToast(fragment, ResourceUtils.getString(resId));
    }

    public static void showBriefToast(Fragment fragment, String message) {
        ToastUtils.showToastForFragment(fragment, message, 0);
    }

    public static void showBriefToast(Fragment fragment, int resId) {
        ToastUtils.showBriefToast(fragment, ResourceUtils.getString(resId));
    }

    public static void showBriefToast(Context context, String message) {
        ToastUtils.showToastInternal(context, message, 0);
    }

    public static void showBriefToast(Context context, int resId) {
        ToastUtils.showBriefToast(context, ResourceUtils.getString(resId));
    }

    private static void showToastForFragment(Fragment fragment, String message, int duration) {
        if (fragment != null) {
            // Unlike showToast(Fragment, ...), this passes a null Activity on, and
            // showToastInternal's context check then rejects it.
            ToastUtils.showToastInternal(((Context) fragment.getActivity()), message, duration);
        }

    }

    private static void showToastInternal(Context context, String message, int duration) {
        if (!TextUtils.isEmpty(message) && context != null
                && !ToastUtils.wasRecentlyShown(message)) {
            try {
                Toast.makeText(context, message, duration).show();
                // The message is recorded only after show() returns, so a toast that threw is not
                // suppressed on a retry.
                ToastUtils.recentToasts.put(message, Long.valueOf(System.currentTimeMillis()));
            }
            catch(Exception e) {
            }

        }

    }

    public static void showToastWithDismiss(Fragment fragment, String message,
            DismissCallback callback) {
        // fragment must be non-null, because it is dereferenced without a check.
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            ToastUtils.showToastWithDismiss(activity, message, callback);
        }

    }

    public static void showToastWithDismiss(Activity activity, String message,
            final DismissCallback callback) {
        // This checks recentToasts but never adds to it, so these toasts do not suppress later
        // repeats.
        if (!TextUtils.isEmpty(message) && activity != null && !ToastUtils.wasRecentlyShown(message)) {
            try {
                Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
                toast.show();
                // The callback fires when the toast's view leaves the window. If getView() returns
                // null, no listener is added and the callback never runs.
                View toastView = toast.getView();
                if (toastView != null) {
                    toastView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View view) {
                        }

                        @Override
                        public void onViewDetachedFromWindow(View view) {
                            if (callback != null) {
                                callback.onDismiss();
                            }

                        }
                    });
                }
            }
            catch(Exception e) {
            }

        }

    }

    private static boolean wasRecentlyShown(String message) {
        // The loop iterates a copy of the keys so entries can be removed during it without
        // ConcurrentModificationException. Entries older than 3000 ms are pruned before the
        // lookup: text shown at t=0 is blocked at t=2000 and at t=3000, but allowed at t=3001.
        for (String key : new ArrayList<String>(ToastUtils.recentToasts.keySet())) {
            long shownAt = ToastUtils.recentToasts.get(key).longValue();
            if (System.currentTimeMillis() - shownAt > 3000) {
                ToastUtils.recentToasts.remove(key);
            }
        }

        return ToastUtils.recentToasts.containsKey(message);
    }

    public static interface DismissCallback {
        void onDismiss();
    }

}
