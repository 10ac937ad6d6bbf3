package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.vallenix.tutor.common.helper.PackageHelper;

import java.util.List;

/**
 * Static process-wide state. init must run before getApplication() is used; XmppManager.connect
 * and isAppForeground both depend on it.
 */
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
        return application != null ? application : ContextWrapper2.getApplication();
    }

    public static PackageHelper.PackageType getPackageType() {
        return packageType;
    }

    public static int getPackageFlavor() {
        return packageFlavor;
    }

    /**
     * Foreground here means the top activity of the topmost task belongs to this package.
     * getRunningTasks(1) returns at most one task.
     */
    public static boolean isAppForeground() {
        ActivityManager am  = (ActivityManager)getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        return TextUtils.equals(getApplication().getPackageName(), taskInfo.get(0).topActivity.getPackageName());
    }


}
