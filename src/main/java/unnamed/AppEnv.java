/*
 * Keeps process-wide app state that init fills once: the Application, plus the package type and
 * flavor id read through PackageHelper. init also starts connectivity monitoring. Until init runs,
 * getPackageType returns null and getPackageFlavor returns 0. isAppForeground combines the top
 * task with the running process list.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.vallenix.tutor.common.helper.PackageHelper;

import java.util.Arrays;
import java.util.List;

public class AppEnv {

    private static Application application;
    private static PackageHelper.PackageType packageType;
    private static int packageFlavor;

    public static void init(Application app) {
        application = app;

        packageType = PackageHelper.getPackageType(application);
        packageFlavor = PackageHelper.getAppId(application);

        NetworkUtils.registerConnectivityReceiver();
    }

    public static Application getApplication() {
        // Prefers the instance passed to init; before init has run, ApplicationHolder supplies it.
        return application != null ? application : ApplicationHolder.getApplication();
    }

    public static PackageHelper.PackageType getPackageType() {
        return packageType;
    }

    public static int getPackageFlavor() {
        return packageFlavor;
    }

    /**
     * Foreground here means the top activity of the topmost task belongs to this package and a
     * foreground process carries it. getRunningTasks(1) returns at most one task; none means not.
     */
    public static boolean isAppForeground() {
        ActivityManager am  = (ActivityManager)getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        String packageName = getApplication().getPackageName();
        if (taskInfo.isEmpty() || !TextUtils.equals(packageName, taskInfo.get(0).topActivity.getPackageName())) {
            return false;
        }
        // This list can be null, so the loop is guarded; a null or empty list yields false even
        // when the top task matched.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // Both conditions must hold for the same process: foreground importance, and this
                // package among the packages it hosts.
                if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && info.pkgList != null && Arrays.asList(info.pkgList).contains(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }


}
