/*
 * Session-level helpers on top of UserPrefs: opening the login page, logging out, handling the
 * logout intent, and reading or writing profile and teacher-status values. logout wipes local
 * state and routes to HomeActivity with a logout extra. handleLogoutIntent recognises that extra
 * and moves on to WelcomeActivity, so the two work as a pair. The teacher status is readable only
 * while logged in.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.CookieManager;

import com.vallenix.tutor.chat.data.ChatData;
import com.vallenix.tutor.chat.data.MessageData;
import com.vallenix.tutor.data.register.IntegratedTeacherStatus;
import com.vallenix.tutor.teacher.TutorApplication;
import com.vallenix.tutor.teacher.activity.HomeActivity;
import com.vallenix.tutor.teacher.activity.WelcomeActivity;
import com.zensazo.tutor.teacher.R;

import java.net.CookieHandler;

public class SessionManager extends UserPrefs {


    /**
     * Skipped for a null or detached fragment; the login fragment's result comes back with request
     * code 101.
     */
    public static void openLoginPage(BaseFragment fragment) {
        if (fragment != null && !fragment.isDetached()) {
            fragment.startFragmentForResult(TeacherLoginFragment.class, null, 101);
        }
    }

    /**
     * 退出登录
     */
    public static void logout(final Context context) {
        // Crash reporting is disabled first. Then preferences, the profile, the chat connection
        // and data, the status store and both the WebView and java.net cookie stores are cleared,
        // all before navigation, so the next screen starts without the old session.
        TutorApplication.getInstance().disableCrashReporting();
        UserPreferences.clear();
        profilePrefs().clear();
        XmppManager.getInstance().closeService(context);

        // clear chat data
        ChatData.clear();
        ChatData.clearPullCursor();
        MessageData.clear();

        //clear statusStore
        StatusStore.clearStatus();
        CookieManager.getInstance().removeAllCookie();

        // The default CookieHandler must have been set to a java.net.CookieManager for this cast
        // to succeed.
        java.net.CookieManager manager = (java.net.CookieManager) CookieHandler.getDefault();
        manager.getCookieStore().removeAll();
        if (context != null) {
            Intent i = new Intent(context, HomeActivity.class);
            // CLEAR_TOP together with SINGLE_TOP brings an existing HomeActivity forward, removes
            // the activities above it and delivers the logout extra to it. The calling activity is
            // finished unless it is HomeActivity itself.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            i.putExtra("logout", true);
            context.startActivity(i);
            if (context instanceof Activity && !(context instanceof HomeActivity)) {
                ((Activity) context).finish();
            }
        }
    }

    /**
     * 处理登出逻辑
     */
    public static boolean handleLogoutIntent(Activity activity, Intent intent) {
        // Returns whether the intent carried the logout extra. When it did, WelcomeActivity starts
        // and the given activity finishes, so a caller getting true should stop further setup.
        boolean logout = false;
        if (intent != null) {
            logout = intent.getBooleanExtra("logout", false);
            if (logout) {
                WelcomeActivity.start(activity);
                activity.finish();
            }
        }
        return logout;
    }

    public static String getAvatarId() {
        return profilePrefs().getString("avatar_id", "");
    }

    public static void setNickname(String nickname) {
        profilePrefs().putString("nickname", nickname);
    }

    public static String getNickname() {
        return profilePrefs().getString("nickname", "");
    }

    public static void saveTeacherStatus(IntegratedTeacherStatus status) {
        // A null status is ignored, which keeps any earlier saved status.
        if (status != null) {
            saveModel("integrated_teacher_status", status);
        }
    }

    public static IntegratedTeacherStatus getTeacherStatus() {
        IntegratedTeacherStatus teacherStatus = null;
        // Returns null without reading storage when no user is logged in.
        if (isLoggedIn()) {
            teacherStatus = loadModel("integrated_teacher_status", IntegratedTeacherStatus.class);
        }
        return teacherStatus;
    }

    /**
     * getNegativeText returns null, and getPositiveText supplies the confirm label. Each click
     * handler forwards to callback when one is given, then dismisses the dialog.
     */
    public static void showFiredDialog(final Activity act, final DialogUtils.ClickCallback callback) {
        DialogUtils.showDialog(act,
                ResourceUtils.getString(R.string.fired_text),
                null, new DialogUtils.DefaultConfirmCallback() {
                    @Override
                    public String getPositiveText() {
                        return ResourceUtils.getString(R.string.can_not_close_lecture_i_know);
                    }

                    @Override
                    public String getNegativeText() {
                        return null;
                    }

                    @Override
                    public void onPositiveClick(DialogInterface dialog) {
                        if (null != callback) {
                            callback.onPositive();
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick(DialogInterface dialog) {
                        if (null != callback) {
                            callback.onNegative();
                        }
                        dialog.dismiss();
                    }
                }, false);
    }

    private static long lastClickTime = 0;
    private static long lastRefreshTime = 0;
}
