/*
 * Checks a password (and its repeated entry) before a form uses it. The shared minimum length of
 * six characters is checked last, after the presence and equality checks.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.zensazo.tutor.teacher.R;

/**
 * Password checks. Most return the error text to show, or null when the input passes; the
 * three-argument validatePassword shows a toast instead and returns the accepted password.
 */
public class PasswordValidator {

    /**
     * Used both as the length bound and as the number formatted into the too-short message, so
     * changing it updates the shown text too.
     */
    private static final int MIN_LENGTH = 6;

    public static String validateNotEmpty(Context context, String password) {
        if (TextUtils.isEmpty(password)) {
            return ResourceUtils.getString(R.string.tip_password_empty);
        }
        return null;
    }

    /**
     * Checks in order: password given, repeat given, both equal, then the minimum length.
     */
    public static String validatePassword(Context context, String password, String repeat,
                                          String notNullTip, String notNullRepeatTip, String mustSameTip) {
        if (TextUtils.isEmpty(password)) {
            return notNullTip;
        }
        if (TextUtils.isEmpty(repeat)) {
            return notNullRepeatTip;
        }
        if (!TextUtils.equals(password, repeat)) {
            return mustSameTip;
        }
        // Equality is checked before length, so "abc" with repeat "abd" returns mustSameTip rather
        // than the too-short message.
        if (password.length() < MIN_LENGTH) {
            return ResourceUtils.getString(R.string.tip_password_too_short, MIN_LENGTH);
        }
        return null;
    }

    public static String validatePassword(Context context, String password1, String password2) {
        // Only both empty gives the empty tip. With "" and "abc", the mismatch branch fires,
        // because TextUtils.equals("", "abc") is false.
        if (TextUtils.isEmpty(password1) && TextUtils.isEmpty(password2)) {
            ToastUtils.showBriefToast(context, R.string.tip_password_empty);
            return null;
        } else if (!TextUtils.equals(password1, password2)) {
            ToastUtils.showBriefToast(context, R.string.tip_password_different);
            return null;
        } else if (password1.length() < MIN_LENGTH) {
            ToastUtils.showBriefToast(context, ResourceUtils.getString(R.string.tip_password_too_short, MIN_LENGTH));
            return null;
        } else if (password1.length() > 50) {
            ToastUtils.showBriefToast(context, ResourceUtils.getString(R.string.tip_password_too_short, 50));
            return null;
        }
        // Both inputs are equal here, so returning password1 returns the confirmed password,
        // between 6 and 50 characters.
        return password1;
    }
}
