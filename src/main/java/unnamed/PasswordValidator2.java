package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.zensazo.tutor.teacher.R;

public class PasswordValidator2 {
    /**
     * Returns null after showing a toast when invalid. Both empty gives the empty tip; only one
     * empty gives the mismatch tip. A valid length is 6 to 50 inclusive.
     */
    public static String validatePassword(Context context, String password1, String password2) {
        if (TextUtils.isEmpty(password1) && TextUtils.isEmpty(password2)) {
            ToastUtils.showBriefToast(context, R.string.tip_password_empty);
            return null;
        } else if (!TextUtils.equals(password1, password2)) {
            ToastUtils.showBriefToast(context, R.string.tip_password_different);
            return null;
        } else if (password1.length() < 6) {
            ToastUtils.showBriefToast(context, ResourceUtils.getString(R.string.tip_password_too_short, 6));
            return null;
        } else if (password1.length() > 50) {
            ToastUtils.showBriefToast(context, ResourceUtils.getString(R.string.tip_password_too_short, 50));
            return null;
        }
        return password1;
    }
}
