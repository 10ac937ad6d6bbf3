package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.zensazo.tutor.teacher.R;

/**
 * Asks the user to confirm, then logs out of the session of the page it was made for.
 */
public class LogoutHandler {
    private final BaseFragment host;
    private String logoutText;

    public LogoutHandler(LayoutInflater inflater, BaseFragment host, View rootView) {
        this.host = host;
    }

    /**
     * The question shown in the confirmation dialog.
     */
    public void setLogoutText(String text) {
        this.logoutText = text;
    }

    public void logout() {
        final Activity activity = host.getActivity();
        if (activity == null) {
            return;
        }
        String text = StringUtils.isEmpty(logoutText) ? "确定要退出登录吗？" : logoutText;
        DialogUtils.showDialog(activity, text, null, new DialogUtils.DefaultConfirmCallback() {
            @Override
            public String getPositiveText() {
                return ResourceUtils.getString(R.string.exit_login);
            }

            @Override
            public void onPositiveClick(DialogInterface dialog) {
                dialog.dismiss();
                SessionManager.logout(activity);
            }
        }, true);
    }

    /**
     * Same as logout: the user confirms first.
     */
    public void performLogout() {
        logout();
    }
}
