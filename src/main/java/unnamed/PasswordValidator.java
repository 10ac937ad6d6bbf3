package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.zensazo.tutor.teacher.R;

/**
 * Password checks that return the error text to show, or null when the input passes.
 */
public class PasswordValidator {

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
        if (password.length() < MIN_LENGTH) {
            return ResourceUtils.getString(R.string.tip_password_too_short, MIN_LENGTH);
        }
        return null;
    }
}
