/*
 * Static forwards to the DialogUtils builders under the names the live rooms call, plus a helper
 * that sets how much a dialog dims what is behind it.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

/**
 * The live rooms' name for the app's DialogUtils, with the few other call forms the rooms use.
 */
public class DialogHelper extends DialogUtils {

    public static Dialog showThemedDialog(Activity activity, CharSequence title, CharSequence description,
                                          ConfirmCallback callback, boolean cancelable, int style) {
        return createDialog(activity, title, description, callback, cancelable, style);
    }

    public static Dialog showConfirmDialog(Activity activity, CharSequence title, CharSequence message,
                                           ConfirmCallback callback, boolean cancelable) {
        return createConfirmDialog(activity, title, message, callback, cancelable);
    }

    /**
     * Style variant with no title that always passes cancelable as true.
     */
    public static Dialog showConfirmDialog(Activity activity, CharSequence message, ConfirmCallback callback, int style) {
        return createDialog(activity, null, message, callback, true, style);
    }

    /**
     * Forwards to the overload that takes a title, message and callback and no style or cancel
     * flag.
     */
    public static Dialog showConfirm(Activity activity, CharSequence title, CharSequence message, ConfirmCallback callback) {
        return showConfirmDialog(activity, title, message, callback);
    }

    public static Dialog showAlert(Activity activity, CharSequence title, CharSequence description,
                                   ConfirmCallback callback, boolean cancelable) {
        return showDialog(activity, title, description, callback, cancelable);
    }

    /**
     * No title, cancelable passed as false, and a DefaultConfirmCallback as the handler.
     */
    public static Dialog showDiskFullDialog(Activity activity) {
        return showConfirmDialog(activity, null, "系统空间不足，请清理后再继续下载", new DefaultConfirmCallback(), false);
    }

    public static Dialog createProgressDialog(Activity activity, String title, String message, int style) {
        return createLoadingDialog(activity, title, message, style);
    }

    public static void setDimAmount(Dialog dialog, float amount) {
        // A null dialog, or a dialog without a window, is skipped, so calling this early does
        // nothing. The amount runs from 0 for no dimming to 1 for fully dark.
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            window.setDimAmount(amount);
        }
    }

    /**
     * Sets only the dim amount and nothing else on the window.
     */
    public static void configureWindow(Dialog dialog, float dimAmount) {
        setDimAmount(dialog, dimAmount);
    }
}
