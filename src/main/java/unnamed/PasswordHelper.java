/*
 * Checks a password entry and returns it encrypted by RsaEncryptor. It instead returns null, after
 * showing a toast, when the entry fails either emptiness check or the encryption throws.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.zensazo.tutor.teacher.R;

/**
 * 密码输入类
 */
public class PasswordHelper {

    private static Logger log = Logger.of("password helper:");

    /**
     * 获取校验密码
     */
    public static String getPassword(Context context, String original, String check) {
        String errorTip = PasswordValidator.validateNotEmpty(context, original);
        if (!TextUtils.isEmpty(errorTip)) {
            ToastUtils.showBriefToast(context, errorTip);
            return null;
        } else if (StringUtils.isBlank(original)) {
            ToastUtils.showBriefToast(context, ResourceUtils.getString(R.string.tip_psssword_not_set));
            return null;
        } else {
            try {
                return RsaEncryptor.encrypt(original);
            } catch (Exception e) {
                // An encryption failure is logged with its exception and shown to the user as a
                // toast; the method then returns null.
                log.error("WTF", e);
                ToastUtils.showBriefToast(context, R.string.tip_password_different);
            }
        }
        return null;
    }

}
